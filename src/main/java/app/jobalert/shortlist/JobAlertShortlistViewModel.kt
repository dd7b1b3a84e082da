/*
 * Holds the state of the job alert and shortlist subscription screen. Construction starts a
 * profile refresh whose outcome goes to profileLiveData and the cached profile. The two setters
 * start background jobs under fixed job keys. handleShortlistResult turns a returned profile into
 * a shortlist state, and combinedLiveData merges the shortlist and job alert results so the screen
 * can observe both together.
 */
package app.jobalert.shortlist

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.api.Result
import coroutines.DefaultCoroutineProvider as DefaultDispatcherProvider
import app.analytics3.AppEvent2 as AppEvent
import app.ui.combineLatest
import app.profile.Profile
import app.analytics4.AnalyticsTracker as TrackingAnalyticsTracker
import app.deeplink2.LaunchViewModel
import user.profile.ProfileRepository

class JobAlertShortlistViewModel(
    val profileRepository: ProfileRepository,
    val analytics: AnalyticsTracker,
    val tracking: TrackingAnalyticsTracker
) : LaunchViewModel(DefaultDispatcherProvider) {
    /**
     * Latest profile seen, written by the init refresh and by handleShortlistResult; it stays null
     * until one of them gets a Success.
     */
    var profile: Profile? = null
    var profileKey = "getProfile"
    var shortlistKey = "subscribeShortlist"
    var jobAlertKey = "subscribeJobAlert"
    val profileLiveData = MutableLiveData<Result<Profile>>()
    val shortlistLiveData = MutableLiveData<Result<Boolean>>()
    val jobAlertLiveData = MutableLiveData<Result<Boolean>>()
    /**
     * A side that has no value yet is replaced by Result.Empty before both go into
     * LoadingStatePredicate; the cast holds only if combineLatest returns a MediatorLiveData.
     */
    val combinedLiveData =
        shortlistLiveData.combineLatest(jobAlertLiveData) { shortlist, jobAlert -> LoadingStatePredicate(shortlist ?: Result.Empty, jobAlert ?: Result.Empty) } as MediatorLiveData<*>

    init {
        // A result that is neither Success nor Failure leaves both profileLiveData and profile
        // unchanged.
        launchJob(jobTitle = profileKey, block = {
            val result = profileRepository.refreshProfile()
            if (result is Result.Success) {
                profile = result.data
                profileLiveData.value = Result.Success(result.data)
            }
            if (result is Result.Failure) {
                profileLiveData.value = result
            }
        })
    }

    /** Subscribes to or unsubscribes from the job alert e-mails (the result comes in [shortlistLiveData]). */
    fun setMatchingCriteriaSubscribed(subscribed: Boolean) =
        launchJob(jobTitle = jobAlertKey) { if (subscribed) optInJobAlertCoroutine() else optOutJobAlertCoroutine() }

    /** Opts in to or out of the shortlist (the result comes in [jobAlertLiveData]). */
    fun setShortlistSubscribed(selected: Boolean = true) = launchJob(jobTitle = shortlistKey) { shortlistSwitchedCoroutine(selected) }

    companion object {
        /**
         * On Success the data is cast to Profile and a null newsletter flag counts as
         * unsubscribed, so isSubscribedJobNewsletter = null gives an analytics event with false
         * and then Success(false); the profile is stored before the LiveData is set.
         */
        internal fun handleShortlistResult(viewModel: JobAlertShortlistViewModel, result: Result<Any>) {
            if (result is Result.Success) {
                val profile = result.data as Profile
                val isSubscribed = profile.isSubscribedJobNewsletter ?: false
                viewModel.profile = profile
                viewModel.analytics.track(AppEvent.JobAlertSubscription(isSubscribed, "search_criteria"))
                viewModel.shortlistLiveData.value = Result.Success(isSubscribed)
            }
            if (result is Result.Failure) {
                viewModel.shortlistLiveData.value = result
            }
        }
    }
}
