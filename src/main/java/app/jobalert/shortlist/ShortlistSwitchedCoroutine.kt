/*
 * Applies a shortlist switch change. Nothing happens without a profile, or when switching on is
 * blocked. Otherwise the job-alert state goes to Result.Empty and the preference is sent. A
 * success stores the returned profile, reports it to tracking and analytics, and publishes the
 * flag.
 */
package app.jobalert.shortlist

import app.analytics.TrackEvent
import app.analytics3.BaseEvent
import app.api.Result
import app.applicationtype.ShortlistOptin
import app.model.TalentStatus
import app.profile.isOptInBlocked
import optin.OptinView
import app.util.AppHelpers

internal suspend fun JobAlertShortlistViewModel.shortlistSwitchedCoroutine(selected: Boolean) {
    val profile = profile ?: return

    if(selected) {
        val toJobSeeker = profile.isOptInBlocked()
        if (toJobSeeker) return
    }

    jobAlertLiveData.value = Result.Empty

    val result = profileRepository.updateJobPreferences(TalentStatus(profile.studentId, selected))
    // A failure is published as it is, and the stored profile and trackers are left untouched.
    if (result is Result.Failure) jobAlertLiveData.value = result
    if (result is Result.Success) {
        val shortlistProfile = result.data
        this.profile = shortlistProfile
        // The published flag is the returned profile's isShortlist, not the requested selected
        // value, so the screen shows what the server kept.
        val isJobAlertActive = shortlistProfile.isShortlist

        tracking.identify(shortlistProfile.userId, ShortlistOptin(isJobAlertActive))

        analytics.track(BaseEvent.ShortlistOptinClick(isJobAlertActive, OptinView("job_alert_and_shortlist")))

        tracking.trackEvent(AppHelpers.createShortlistOptinEvent(TrackEvent, isJobAlertActive, "job_alert_and_shortlist"))

        jobAlertLiveData.value = Result.Success(isJobAlertActive)
    }
}
