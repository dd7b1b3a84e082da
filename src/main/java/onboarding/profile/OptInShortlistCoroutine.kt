/*
 * Changes the shortlist opt-in of the profile that getProfile cached in profileState, and reports
 * through profileLiveData: Result.Empty while the request runs, then either the failure or
 * Result.Success with the server's flag. If getProfile has not set profileState yet, no request is
 * made and the else branch runs.
 */
package onboarding.profile

import app.analytics.TrackEvent
import app.analytics3.BaseEvent
import app.api.Result
import app.applicationtype.ShortlistOptin
import app.model.TalentStatus
import app.util.AppHelpers

suspend fun CompleteProfileViewModel.optInShortlist(shortlisted: Boolean) {
        val profile = profileState
        // A request is sent only for a real change; a missing profile or an unchanged value falls
        // to the else branch.
        if (profile != null && shortlisted != profile.isShortlist) {
            profileLiveData.postValue(Result.Empty)
            val status = TalentStatus(profile.studentId, shortlisted)
            val result = profileRepository.updateJobPreferences(status)
            if (result is Result.Failure) {
                profileLiveData.postValue(result)
            }
            if (result is Result.Success) {
                // The cache is replaced so the next call compares against the server's value.
                profileState=result.data
                val isShortlisted = (result.data).isShortlist
                // Identify, analytics and the tracked event all use the flag the server returned,
                // not the requested one.
                tracking.identify(result.data.userId, ShortlistOptin(isShortlisted))
                analytics.track(BaseEvent.ShortlistOptinClick(isShortlisted, optin.OptinView("onboarding_shortlist")))
                tracking.trackEvent(AppHelpers.createShortlistOptinEvent(TrackEvent,
                    isShortlisted,
                    "onboarding_shortlist"
                ))
                profileLiveData.postValue(Result.Success(isShortlisted))
            }
        } else {
            // Without a request nothing is posted unless shortlistable; then the current flag is
            // re-posted, or false when there is no profile.
            if (shortlistable) {
                profileLiveData.postValue(Result.Success(profile?.isShortlist ?: false))
            }
        }

}
