/*
 * Saves the edited profile by running the study level and user info updates side by side, then
 * merges both outcomes into saveResult; the study level outcome decides how the profile is
 * reapplied and outranks the user info result on failure.
 */
package app.profile.editing

import app.analytics3.AppEvent2.MainInfoProfileEditedEvent
import app.api.Result
import app.profile.AvailableStudyLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal suspend fun EditProfileViewModel.updateProfileCoroutine(scope: CoroutineScope) {
    // Without user info nothing is tracked or saved.
    val userInfo = userInfo ?: return
    val profile = userInfo.profile
    analytics.track(MainInfoProfileEditedEvent)
    tracking.trackEvent(app.analytics.TrackEvent("main_info_profile_edit", "edit_profile"))

    // Cleared first so observers see no stale outcome while both updates run.
    saveResult.value = Result.Empty

    // The study level update runs concurrently with the user info update
    val studyLevelTask = scope.async {
        withContext(contextProvider.defaultContext()) { userStudyLevelCoroutine(userInfo.studyLevel) }
    }
    val userInfoTask = withContext(contextProvider.defaultContext()) {
        userInfoCoroutine(userInfo)
    }

    val studyLevelDataTask = studyLevelTask.await()
    var result: Result<*>? = userInfoTask

    if (studyLevelDataTask is Result.Success) {
        val countryCode = countryCode.value ?: userInfo.geoIpCountryCode

        if (countryCode != null) {
            val cachedProfile = profileRepository.getCachedProfile(countryCode)
            updateUserInfoProfile(cachedProfile)
        }

        // Read again after the cache step, falling back to the profile captured at the start.
        val userInfoIfChanged = this.userInfo?.profile ?: profile
        applyProfile(userInfoIfChanged, countryCode, studyLevelDataTask.data as AvailableStudyLevel)
        // A null user info result means nothing was sent, so study level success alone yields
        // Success; a user info Failure is kept.
        result = result ?: Result.Success(Any())
    }

    if (studyLevelDataTask is Result.Failure) {
        val userInfoIfChanged = this.userInfo?.profile ?: profile
        applyProfile(userInfoIfChanged, null, null)
        result = studyLevelDataTask
    }

    // If both results are null, saveResult stays Empty.
    result?.let {
        @Suppress("UNCHECKED_CAST")
        saveResult.value = it as Result<Any>
    }
}
