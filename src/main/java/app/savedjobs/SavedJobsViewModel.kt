/*
 * Holds the saved-jobs screen's state in two LiveData pairs, the user's profile and the current
 * page of saved job ads. It runs its requests as launchJob coroutines keyed by tag strings. The
 * init block starts the profile fetch, and each first-page load waits for that job, then publishes
 * Result.Empty followed by either a Success page or TechnicalError. PaginationScrollListener
 * appends later pages to the same savedJobAds, and local removals rewrite it. Empty-state tracking
 * derives one key from the page and the profile and sends it to two trackers.
 */
package app.savedjobs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.analytics.TrackEvent
import analytics.jobAdUnsaveEvent
import app.api.Result
import coroutines.DefaultCoroutineProvider as DefaultContextProvider
import app.deeplink2.LaunchViewModel
import app.errors2.TechnicalError
import app.analytics3.AnalyticsEvent
import app.analytics3.AppEvent
import home.HomeRepository
import app.jobs.JobAd
import app.jobs.JobAdPage
import app.profile.Profile
import profile.isProfileComplete
import app.analytics2.AnalyticsTracker
import app.analytics4.AnalyticsTracker as EventTracker
import user.profile.ProfileRepository
import app.extensions.getSuccessValueOrNull
import com.zenterel.core.entities.School

class SavedJobsViewModel(
    private val referrer: String,
    val profileRepository: ProfileRepository,
    val shortlistRepository: HomeRepository,
    val analytics: AnalyticsTracker,
    val tracking: EventTracker
) : LaunchViewModel(DefaultContextProvider) {

    /**
     * Read by the fragment for the adapter, the content event's uuid and the detail screen's logo;
     * every shown use tolerates null.
     */
    var school: School? = null

    /**
     * Mutable state stays here; the fragment observes the read-only getProfile view of the same
     * object.
     */
    val profileState = MutableLiveData<Profile?>()

    val getProfile: LiveData<Profile?> by lazy { profileState }

    val savedJobAds = MutableLiveData<Result<JobAdPage>>()

    val savedJobsEvents: LiveData<Result<JobAdPage>> by lazy { savedJobAds }

    /**
     * Passed as the key of the page loads here and in PaginationScrollListener; it receives this
     * ViewModel.
     */
    val exceptionHandler = SavedJobsExceptionHandler(this)

    /**
     * Tags name the launched jobs. loadSavedJobAds looks up jobs[profileTag] to wait for the
     * profile, and PaginationScrollListener launches its page fetches under profileTag as well.
     */
    var profileTag = "getProfile"
    var savedJobAdListTag = "getSavedJobAdList"
    val unSaveTag = "unSaveJobAd"

    init {
        launchJob(jobTitle = profileTag) {
            getProfile()
        }
    }

    fun unSaveJobAd(id: String) {
        // Only a job present in the current Success page can be unsaved; an unknown id or a
        // non-Success page launches nothing.
        val jobAd = (savedJobsEvents.value as? Result.Success<JobAdPage>)?.data?.jobList?.find { it.jobId == id }
        if (jobAd != null) {
            launchJob(jobTitle = unSaveTag) {
                unSaveJob(jobAd, id)
            }
        }
    }

    fun loadSavedJobAds() {
        launchJob(jobTitle = savedJobAdListTag, key = exceptionHandler) {
            // The profile first: the cards name a private offer's school from it
            jobs[profileTag]?.join()
            // Publishing Result.Empty first hides the fragment's error layout while the request
            // runs.
            savedJobAds.value = Result.Empty
            // A profile that has not loaded counts as incomplete for the request's flag.
            savedJobAds.value = shortlistRepository.getSavedJobListAd(
                id = "",
                isSaved = profileState.value?.isProfileComplete() ?: false
            ).let { result ->
                if (result is Result.Success) {
                    // Example: 8 jobs with token "t" keep "t", while 5 jobs with token "t" keep
                    // their jobs but get a null token.
                    Result.Success(
                        JobAdPage(
                            result.data.jobList,
                            // a next page is only requested once a full page came back
                            result.data.token.takeIf { result.data.jobList.size >= 8 }
                        )
                    )
                } else {
                    // Any non-Success result becomes TechnicalError, which the fragment shows as
                    // its error layout.
                    TechnicalError
                }
            }
            // Tracks the state of the freshly loaded page; after TechnicalError nothing is sent.
            trackEmptyState()
        }
    }

    fun removeJobAd(jobAdId: String) {
        (savedJobAds.value as? Result.Success<JobAdPage>)?.let {
            val jobList = it.data.jobList.toMutableList()
            // Every job with that id is removed, duplicates included. The next-page token is kept
            // so paging can continue. An id not in the page republishes an unchanged copy.
            jobList.removeAll { jobAd ->
                jobAd.jobId == jobAdId
            }
            savedJobAds.value = Result.Success(JobAdPage(jobList, it.data.token))
        }
    }

    fun trackEmptyState() {
        // Example: an empty Success page with an unloaded profile counts as incomplete and sends
        // "profile_incomplete_empty_saved", while any non-empty page sends "not_empty_saved". Both
        // trackers get the same key, and only the second gets the referrer.
        savedJobAds.value?.getSuccessValueOrNull<JobAdPage>()?.apply {
            val emptyState = when {
                jobList.isEmpty() ->
                    if (profileState.value?.isProfileComplete() == true) EmptyState.ProfileComplete.analyticsKey
                    else EmptyState.ProfileIncomplete.analyticsKey
                else -> "not_empty_saved"
            }
            analytics.track(AppEvent.ScreenViewed("saved", emptyState, null))
            tracking.trackScreen("saved", referrer, visualContext = emptyState)
        }
    }

    companion object {
        @JvmStatic
        fun trackUnsaveResult(self: SavedJobsViewModel, value: Boolean, jobAd: JobAd) {
            self.analytics.track(AnalyticsEvent.JobUnSaved(value, jobAd.jobId, jobAd.companyName, "saved"))
            self.tracking.trackEvent(
                TrackEvent.jobAdUnsaveEvent(value, jobAd.jobId, jobAd.companyName, "not_empty_saved")
            )
        }
    }

    /**
     * Pairs each empty-state case with the key that trackEmptyState sends.
     */
    sealed class EmptyState(val isProfileIncomplete: Boolean, val analyticsKey: String) {
        object ProfileIncomplete : EmptyState(
            isProfileIncomplete = true,
            analyticsKey = "profile_incomplete_empty_saved"
        )

        object ProfileComplete : EmptyState(
            isProfileIncomplete = false,
            analyticsKey = "profile_complete_empty_saved"
        )
    }
}
