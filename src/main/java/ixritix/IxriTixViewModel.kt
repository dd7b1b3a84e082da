/*
 * Builds the job alert feed list for the screen and handles the dismiss and save actions on its
 * cards. A load fetches saved jobs first, then fetches the profile and the job ads concurrently.
 * It maps the ads into job cards, a single redirect-to-search item, or a single error item, and
 * posts that list to LiveData. The list is kept in jobs2, which both actions read to find the job
 * ad by id. After each load, dismiss or save, loadIxriTix2 re-marks the cards from the saved jobs
 * store and posts the list again.
 */
package ixritix

import androidx.lifecycle.MutableLiveData
import app.analytics.TrackEvent
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent
import app.jobtracking.createJobDismissed
import app.jobtracking.createJobSaved
import app.jobtracking.sharedLogger
import app.jobtracking.toJobOfferEvent
import app.analytics4.AnalyticsTracker as EventTracker
import app.api.Result
import coroutines.DefaultCoroutineProvider as DefaultDispatcherProvider
import app.deeplink2.LaunchViewModel
import app.jobs.JobAd
import app.search.repository.SearchRepository
import status.StatusStore as SavedJobsStore
import app.ui.JobCardViewData
import com.zenterel.core.entities.School
import com.zenterel.core.entities.job.JobStatus
import home.HomeRepository
import kotlinx.coroutines.async
import ixritix.LatestJobListItem as ScreenItem
import ixritix.LatestJobListItem.ErrorItem
import ixritix.LatestJobListItem.LatestJob as JobItem
import ixritix.LatestJobListItem.RedirectToSearchItem
import user.profile.ProfileRepository

class IxriTixViewModel(
    private val profileRepository: ProfileRepository,
    private val homeRepository: HomeRepository,
    private val searchRepository: SearchRepository,
    private val analytics: AnalyticsTracker,
    private val tracking: EventTracker
) : LaunchViewModel(DefaultDispatcherProvider) {

    /**
     * Set during each load from the profile and passed as the school uuid in tracked events; null
     * until a profile loads, or when the profile call fails.
     */
    var school: School? = null
    val screenTracker get() = analytics
    val analyticsTracker get() = tracking

    /**
     * The store's savedJobAds set of job ids decides which cards show as saved; while it is null,
     * no saved marking is applied.
     */
    private val savedJobsStore = SavedJobsStore

    /**
     * Last list built for the screen, and the only source for findJobAdById; empty until the first
     * load finishes.
     */
    private var jobs2 = listOf<ScreenItem>()
    private val jobIdDismiss = "dismissJobAd"
    private val jobIdSave = "saveJobAd"

    val ixriTixLiveData = MutableLiveData<List<ScreenItem>>()

    /**
     * Loading starts on construction; the LiveData keeps the posted list for observers that attach
     * later.
     */
    init {
        this.loadIxriTix()
    }

    private companion object {
        private const val JOB_ALERT_FEED = "job_alert"
    }

    /**
     * Sends one dismiss outcome to both trackers with the same job fields; only the second event
     * also gets the company id and the JOB_ALERT_FEED context.
     */
    private fun trackDismiss(jobAd: JobAd, isDismiss: Boolean) = run {
        analytics.track(
            AnalyticsEvent.JobDismissed(
                success = isDismiss,
                jobId = jobAd.jobId,
                companyName = jobAd.companyName,
                isEarlyApplicant = jobAd.isEarlyApplicant,
                criteriaMatchingCount = jobAd.matchedCriteria.size,
                recoInfo = sharedLogger,
                contentInfo = jobAd.toJobOfferEvent(school?.uuid)
            )
        )
        tracking.trackEvent(
            TrackEvent.createJobDismissed(
                isDismiss,
                jobAd.jobId,
                jobAd.companyName,
                jobAd.isEarlyApplicant,
                jobAd.matchedCriteria.size,
                jobAd.companyId,
                sharedLogger,
                jobAd.toJobOfferEvent(school?.uuid),
                JOB_ALERT_FEED
            )
        )
    }

    /**
     * Same pairing as trackDismiss, but both events carry JOB_ALERT_FEED and the "button" action
     * type; note the flag comes first here.
     */
    private fun trackSave(isSave: Boolean, jobAd: JobAd) {
        analytics.track(
            AnalyticsEvent.JobSaved(
                success = isSave,
                jobId = jobAd.jobId,
                companyName = jobAd.companyName,
                context = JOB_ALERT_FEED,
                action_type = "button",
                isEarlyApplicant = jobAd.isEarlyApplicant,
                criteriaMatchingCount = jobAd.matchedCriteria.size,
                recoInfo = sharedLogger,
                contentInfo = jobAd.toJobOfferEvent(school?.uuid)
            )
        )
        tracking.trackEvent(
            TrackEvent.createJobSaved(
                isSave,
                jobAd.jobId,
                jobAd.companyId,
                jobAd.companyName,
                JOB_ALERT_FEED,
                "button",
                jobAd.isEarlyApplicant,
                jobAd.matchedCriteria.size,
                sharedLogger,
                jobAd.toJobOfferEvent(school?.uuid)
            )
        )
    }

    /**
     * Does nothing if the id is not in the current list. Both success and failure are tracked and
     * followed by loadIxriTix2, which only re-marks saved state on jobs2 and does not fetch the
     * feed again.
     */
    fun dismissJobAd(jobAdId: String) {
        val jobAd = findJobAdById(jobAdId)?.jobAd ?: return
        launchJob(jobTitle = jobIdDismiss) {
            val result = homeRepository.dismissJobAd(jobAd.jobId)
            // Any result that is neither Failure nor Success skips both tracking and re-marking.
            if (result is Result.Failure) {
                trackDismiss(jobAd = jobAd, isDismiss = false)
                loadIxriTix2()

            }
            if (result is Result.Success) {
                trackDismiss(jobAd = jobAd, isDismiss = true)
                loadIxriTix2()

            }
        }
    }

    /**
     * Card ids are set from jobAd.jobId in loadIxriTix, so a job id matches here; error and
     * redirect items never match.
     */
    fun findJobAdById(jobAdId: String): JobItem? {
        return jobs2.filterIsInstance<JobItem>().find { jobAd ->
            jobAd.jobItem.id == jobAdId
        }
    }

    fun getIxriTix() = loadIxriTix()

    private fun loadIxriTix() {
        launchJob(contextProvider.io()) {
            // Its return value is not used; it finishes before the profile and feed requests
            // start.
            searchRepository.getSavedJobs()
            contextProvider.main()
            // Both requests run at the same time; a failed profile only gives a null school and no
            // early access.
            val profileDeferred = async { profileRepository.getMyProfile() }
            val ixriTixDeferred = async { homeRepository.getIxriTix() }
            val profile = (profileDeferred.await() as? Result.Success)?.data
            val schoolMe = profile?.school
            val isEarlyAccess = profile?.isAccessible ?: false
            school = schoolMe

            val jobAdList = (ixriTixDeferred.await() as? Result.Success)?.data
            jobs2 = when {
                jobAdList != null -> {
                    val jobAdItemList = jobAdList.map { jobAd ->
                        val nbOfMatches = if (isEarlyAccess) jobAd.matchedCriteria.size else 0
                        JobItem(
                            JobCardViewData(
                                id = jobAd.jobId,
                                title = jobAd.title,
                                companyName = jobAd.companyName,
                                locationInfo = jobAd.locationInfo,
                                contractType = jobAd.contractType,
                                companyLogoUrl = jobAd.companyLogo,
                                privateOffer = jobAd.privateOffer,
                                firstActivatedAt = jobAd.firstActivatedAt,
                                matchedCriteriaNnumber = nbOfMatches,
                                matchedCriteriaState = if (isEarlyAccess) jobAd.matchedCriteria.size else 1,
                                isEarlyApplicant = jobAd.isEarlyApplicant,
                                locations = jobAd.locations,
                                applyType = jobAd.applyType,
                                isPartner = jobAd.isPartner,
                                isSaved = false,
                                school = schoolMe
                            ),
                            jobAd
                        )
                    }
                    // A successful but empty feed becomes one RedirectToSearchItem, while a failed
                    // feed becomes one ErrorItem in the branch below.
                    if (jobAdItemList.isEmpty()) listOf<ScreenItem>(RedirectToSearchItem) else jobAdItemList
                }
                else -> listOf(ErrorItem)
            }
            // This first post shows every card unsaved; the call below posts a second list with
            // saved flags applied.
            ixriTixLiveData.postValue(jobs2)
            // The jobs saved already (the saved ids fetched above) show saved
            loadIxriTix2()
        }
    }

    private fun loadIxriTix2() {
        // With no saved set or an empty list, nothing is posted, and the list from the caller
        // stays as it is.
        var statuses = savedJobsStore.savedJobAds ?: return
        if (jobs2.isEmpty()) return
        jobs2 = jobs2.map { screenItem ->
            if (screenItem is JobItem) {
                // Cards found in the store become saved with STATUS_SAVED, and all other cards are
                // reset to unsaved. For example, with store {a} and cards a and b, only a is
                // marked saved. Non-job items pass through unchanged.
                if (statuses.contains(screenItem.jobAd.jobId)) {
                    val jobCard = screenItem.jobItem
                    val jobAd = screenItem.jobAd
                    JobItem(jobCard.copy(isSaved = true), jobAd.copy(status = JobStatus.STATUS_SAVED))
                } else {
                    val jobCard = screenItem.jobItem
                    val jobAd = screenItem.jobAd
                    JobItem(jobCard.copy(isSaved = false), jobAd.copy(status = JobStatus.STATUS_UNSPECIFIED))
                }
            } else screenItem
        }
        ixriTixLiveData.postValue(jobs2)
    }

    /**
     * Same lookup and result handling as dismissJobAd; on success the profile repository is
     * invalidated before the event is tracked.
     */
    fun saveJobAd(jobAdId: String) {
        val jobAd = findJobAdById(jobAdId)?.jobAd ?: return
        launchJob(jobTitle = jobIdSave) {
            val result = homeRepository.saveJobAd(jobAd.jobId)
            if (result is Result.Failure) {
                trackSave(false, jobAd)
                loadIxriTix2()
            }
            if (result is Result.Success) {
                profileRepository.invalidate()
                trackSave(true, jobAd)
                loadIxriTix2()
            }
        }
    }
}
