/*
 * Loads the user's profile when created and tracks job alert subscription changes, exposing both
 * as LiveData. The opt-in and opt-out coroutines post Empty, call the repository, then report
 * through handleOptInResult. The profile load is launched with ProfileExceptionHandler, which
 * turns uncaught exceptions into a Failure state.
 */
package settings

import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.analytics3.AppEvent2
import app.api.Result
import app.deeplink2.LaunchViewModel
import coroutines.DefaultCoroutineProvider as DefaultLaunchConfig
import app.profile.Profile
import user.profile.ProfileRepository

class SettingsCommunicationsViewModel(val analytics: AnalyticsTracker, val profileRepository: ProfileRepository) : LaunchViewModel(DefaultLaunchConfig) {

    /**
     * Cached on a successful load; ProfileExceptionHandler clears it on an uncaught exception.
     */
    var profile: Profile? = null

    var subscribeJobTag: String = "subscribeJobAlert"
    var profileJobTag: String = "profileJob"

    val exceptionHandler = ProfileExceptionHandler(this)

    val profileState = MutableLiveData<Result<Profile>>()
    val jobAlertState = MutableLiveData<Result<Boolean>>()

    init {
        launchJob(jobTitle = profileJobTag, key = exceptionHandler) {
            val result = profileRepository.getProfile()
            if (result is Result.Success) {
                profile = result.data
                profileState.postValue(Result.Success(result.data))
            }
            if (result is Result.Failure) {
                profileState.postValue(result)
            }
        }
    }

    companion object {
        /**
         * Only Success and Failure post; a Success whose subscription flag is null reports false
         * both to analytics and to jobAlertState.
         */
        fun handleOptInResult(viewModel: SettingsCommunicationsViewModel, result: Result<Profile>) {
            if (result is Result.Success) {
                val optIn = result.data.isSubscribedJobNewsletter ?: false
                viewModel.analytics.track(AppEvent2.JobAlertSubscription(optIn, "profile_settings"))
                viewModel.jobAlertState.postValue(Result.Success(optIn))
            }
            if (result is Result.Failure) {
                viewModel.jobAlertState.postValue(result)
            }
        }
    }
}
