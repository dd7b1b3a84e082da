/*
 * Holds the Jobs feed state and runs each feed and job-ad action as a coroutine started through
 * launchJob. Results are posted to LiveData fields, which the screen reads through lazy read-only
 * views of the same objects. loadAdFeed stores the first page in feedResult, and getNextPage
 * continues from that page's token. Dismiss and save look the ad up in feedResult and call the
 * repository. They post Empty and then a success or TechnicalError to jobAdActionLiveData, drop
 * the ad from feedResult on success and send matching events to both trackers. The sharedLogger
 * reco info set by loadAdFeed and the school's uuid go into every job event built here.
 */
package app.home

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import base.PreferencesStore
import androidx.lifecycle.MutableLiveData
import app.analytics.TrackEvent
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent
import app.api.OneTimeValue
import app.api.Result
import app.deeplink2.LaunchViewModel
import app.deeplink2.SharedPrefsStore
import app.errors2.TechnicalError
import app.feed.items.ErrorItem
import app.feed.items.FeedItem
import app.feed.items.HomeFeed
import app.feed.items.JobItem
import app.feed.items.LockedFeedItem
import app.jobs.AdFeedPage
import app.jobs.JobAd
import app.jobs.JobAdDetailed
import app.jobs.ShortlistDetailed
import app.jobtracking.sharedLogger
import app.jobtracking.toJobOfferEvent
import app.jobtracking.createJobDismissed
import app.jobtracking.createJobSaved
import coroutines.DefaultCoroutineProvider as LaunchDefaults
import app.profile.AdFeedMapper
import app.profile.Profile
import app.applicationtype.TrackRecoInfo
import unleash.toggles.ToggleClient
import app.analytics4.AnalyticsTracker as EventTracker
import com.zenterel.core.entities.EmptyJson
import com.zenterel.core.entities.School
import home.HomeRepository
import user.profile.ProfileRepository
import user.profile.getPlaceholderAvatar

/**
 * Both repositories and both trackers are public so the coroutine classes and the fragment can
 * reach them, while the toggle client is only handed out through featureFlags.
 */
class HomeViewModel(
    val profileRepository: ProfileRepository,
    val shortlistRepository: HomeRepository,
    val analytics: AnalyticsTracker,
    val tracking: EventTracker,
    private val abTesting: ToggleClient,
) : LaunchViewModel(LaunchDefaults) {

    private val feedConfig = SharedPrefsStore
    /**
     * Job titles given to launchJob, one per kind of action; loadJobAdById and loadJobAdFromUrl
     * share jobAdDetailedKey.
     */
    private val adFeedKey = "getAdFeed"
    private val jobAdDetailedKey = "getJobAdDetailed"
    private val shortlistDetailedKey = "getShortListDetailed"
    private val dismissJobAdKey = "dismissJobAd"
    private val saveJobAdKey = "saveJobAd"
    private val nextPageJobListKey = "getNextPageJobList"
    private val profileJobKey = "profileJob"

    /**
     * Each MutableLiveData here is written by this class or by the coroutine classes. Its Lazy
     * twin, created on first access, returns that same object typed as read-only LiveData.
     */
    val jobAdDetailedLiveData: MutableLiveData<Result<Profile>> = MutableLiveData()
    val jobAdDetailedLazy: Lazy<LiveData<Result<Profile>>> = lazy { jobAdDetailedLiveData }
    val adFeedLiveData: MutableLiveData<Result<HomeFeed>> = MutableLiveData()
    val adFeedLazy: Lazy<LiveData<Result<HomeFeed>>> = lazy { adFeedLiveData }
    val jobAdActionLiveData: MutableLiveData<Result<EmptyJson>> = MutableLiveData()
    val jobAdActionLazy: Lazy<LiveData<Result<EmptyJson>>> = lazy { jobAdActionLiveData }
    private val feedItems = mutableListOf<FeedItem>()
    /**
     * Detail results are wrapped in OneTimeValue, and each detail load posts a wrapped
     * Result.Empty before the wrapped outcome.
     */
    val jobAdDetailedState: MutableLiveData<OneTimeValue<Result<JobAdDetailed>>> = MutableLiveData()
    val jobAdDetailedStateLazy: Lazy<LiveData<OneTimeValue<Result<JobAdDetailed>>>> = lazy { jobAdDetailedState }
    val shortlistDetailedState: MutableLiveData<OneTimeValue<Result<ShortlistDetailed>>> = MutableLiveData()
    val shortlistDetailedStateLazy: Lazy<LiveData<OneTimeValue<Result<ShortlistDetailed>>>> = lazy { shortlistDetailedState }
    /**
     * Nothing in this class posts to it; flagLazy reaches it through FlagLiveDataGetter rather
     * than a lambda, and both give this same object.
     */
    val flagLiveData: MutableLiveData<OneTimeValue<Boolean>> = MutableLiveData()
    val flagLazy: Lazy<LiveData<OneTimeValue<Boolean>>> = lazy(FlagLiveDataGetter(this))
    /**
     * The held feed page, null until the first successful load. findJobAdById, removeJobAd,
     * getNextPage and loadFeed all read it, and removeJobAd replaces it with trimmed copies.
     */
    var feedResult: AdFeedPage? = null
    /**
     * While false, loadAdFeed shows only the locked card and makes no request.
     */
    var adFeedEnabled: Boolean = false

    /**
     * Passed as key to every launchJob call except those in loadFeed and saveJobAd.
     */
    private val errorHandler = ExceptionLogger(this)
    /**
     * Source of the uuid put into job events and of the logo URL; while null both getters return
     * null.
     */
    var school: School? = null
    /**
     * Cleared by loadAdFeed each time a first page is requested.
     */
    var nextPageToken: Int? = null
    /**
     * Gains one JobItem for each ad that removeJobAd finds in the held page, and is handed out,
     * still mutable, as removedFeedItems.
     */
    private var pendingItems = mutableListOf<FeedItem>()

    fun getProfileAvatar() = profileRepository.getPlaceholderAvatar()

    // The members the Jobs tab (HomeFragment) reads, under its names.
    val savedJobsNotifier = SavedJobsNotifier()
    val preferences = PreferencesStore
    /**
     * feed hands out the mutable adFeedLiveData itself, while loadingState hands out the lazy
     * read-only view of that same object.
     */
    val feed get() = adFeedLiveData
    val removedFeedItems get() = pendingItems
    var scrollPosition = 0
    val userProfile get() = jobAdDetailedLazy
    val jobAdDetail get() = jobAdDetailedStateLazy
    val shortlistAnswer get() = shortlistDetailedStateLazy
    val loadingState get() = adFeedLazy
    val feedEvents get() = flagLazy
    val featureFlags get() = abTesting
    val eventTracker get() = tracking
    /** The school's logo for the toolbar, once LogoTarget has drawn it. */
    var schoolLogo: Drawable? = null

    /**
     * Returns whatever was last assigned to schoolLogo, null before that.
     */
    fun schoolLogoDrawable() = schoolLogo

    /**
     * Records a screen view named feed on the event tracker only, not on analytics.
     */
    fun trackFeedEvent() = tracking.trackScreen("feed")

    /**
     * Both detail loads use the same job title and write to jobAdDetailedState; the coroutine
     * object is created and invoked inside the launched block.
     */
    fun loadJobAdById(id: String) = launchJob(jobTitle = jobAdDetailedKey, key = errorHandler) { JobAdDetailedCoroutine(this@HomeViewModel, id)() }

    fun loadJobAdFromUrl(url: String) = launchJob(jobTitle = jobAdDetailedKey, key = errorHandler) { JobAdDetailedFromUrlCoroutine(this@HomeViewModel, url)() }

    /** A card of the feed shown (the adapter reports each card it attaches). */
    fun onJobItemShared(id: String) = findJobAdById(id)?.let { analytics.track(AnalyticsEvent.JobShared(sharedLogger, it.toJobOfferEvent(getSchoolUuid()))) }

    /**
     * The click event carries the early-applicant flag, the number of matched criteria, the fixed
     * context feedbox, the current reco info and the school uuid.
     */
    fun sendAnalyticsJobClick(jobAd: JobAd) = analytics.track(
        AnalyticsEvent.JobClicked(jobAd.isEarlyApplicant, jobAd.matchedCriteria.size, "feedbox", sharedLogger, jobAd.toJobOfferEvent(getSchoolUuid()))
    )

    /**
     * The screen's one load call: it loads the profile, which opens or locks the feed and loads its first page when
     * none is held or the profile changed (criteria saved elsewhere); with a page held and the profile unchanged it
     * asks for the next page.
     */
    fun loadFeed() {
        // Read before the launch so the check after the profile load can tell whether that load
        // replaced the value.
        val profile = jobAdDetailedLiveData.value
        launchJob(jobTitle = profileJobKey) {
            GetProfileContinuation(this@HomeViewModel).invoke()
            // The === check compares identity, so a different Profile object, even an equal one,
            // skips the next-page request here.
            if (feedResult != null && jobAdDetailedLiveData.value === profile) getNextPage()
        }
    }

    /** Appends the page after the held one, when the held one names a next page. */
    fun getNextPage() {
        // Without a held page there is nothing to continue from, so nothing is launched.
        val page = feedResult ?: return
        // A null or empty token marks the held page as the last one.
        if (page.nextPageToken.isNullOrEmpty()) return
        launchJob(jobTitle = nextPageJobListKey, key = errorHandler) {
            NextPageJobListContinuation(this@HomeViewModel, page.nextPageToken, page).invoke()
        }
    }

    fun loadAdFeed() {
        launchJob(jobTitle = adFeedKey, key = errorHandler) {
            // A disabled feed replaces the list with one LockedFeedItem and no next token, and the
            // repository is never called.
            if (!adFeedEnabled) {
                adFeedLiveData.postValue(Result.Success(HomeFeed(listOf(LockedFeedItem), null)))
                return@launchJob
            }

            // Empty marks loading; nextPageToken is cleared because a fresh first page follows.
            adFeedLiveData.postValue(Result.Empty)
            nextPageToken = null
            val result = shortlistRepository.getAdFeed(token = "", isSaved = false)
            // A response without recoInfo sets sharedLogger to null. Later job events then carry
            // no reco info until another successful load sets it.
            if (result is Result.Success) {
                // Save RecoInfo for tracking purpose
                sharedLogger = result.data.recoInfo?.let { recoInfo ->
                    TrackRecoInfo(
                        recoVersion = recoInfo.version,
                        testGroup = recoInfo.testGroup,
                        fallback = recoInfo.hasFallback
                    )
                }
                // Posts the mapped items with the page's next token; AdFeedMapper also gets
                // adFeedEnabled, which is true on this path.
                adFeedLiveData.postValue(
                    Result.Success(HomeFeed(AdFeedMapper.toHomeFeed(result.data, adFeedEnabled), result.data.nextPageToken))
                )
                // Stored after posting, and kept as the page that the lookups, removals and paging
                // read.
                feedResult = result.data // save ad feed
            }
            // With a page already held, a failure posts TechnicalError and keeps feedResult as it
            // was. With none held, the list becomes a single ErrorItem card with no next token.
            if (result is Result.Failure) {
                val errorFeedItem = mutableListOf<FeedItem>()
                if (feedResult != null)
                    adFeedLiveData.postValue(TechnicalError)
                else {
                    errorFeedItem.add(ErrorItem)
                    adFeedLiveData.postValue(Result.Success(HomeFeed(errorFeedItem, null)))
                }
            }
        }
    }

    /**
     * Any non-success result, Empty included, becomes TechnicalError, so callers only ever get the
     * ad or that error.
     */
    suspend fun fetchJobAd(id: String): Result<JobAdDetailed> {
        return when (val result = shortlistRepository.getJobAd(id)) {
            is Result.Success -> result
            else -> TechnicalError
        }
    }

    /**
     * Sends one dismissal to both trackers, each under its own field names. status is the
     * repository outcome and the channel is fixed to feed; DismissJobAdCoroutine calls it.
     */
    internal fun trackJobDismissed(status: Boolean, jobAd: JobAd) {
        analytics.track(
            event = AnalyticsEvent.JobDismissed(
                success = status,
                jobId = jobAd.jobId,
                companyName = jobAd.companyName,
                isEarlyApplicant = jobAd.isEarlyApplicant,
                criteriaMatchingCount = jobAd.matchedCriteria.size,
                recoInfo = sharedLogger,
                contentInfo = jobAd.toJobOfferEvent(getSchoolUuid())
            )
        )
        tracking.trackEvent(
            event = TrackEvent.createJobDismissed(
                status = status,
                jobEventId = jobAd.jobId,
                companyName = jobAd.companyName,
                jobOfferType = jobAd.isEarlyApplicant,
                jobAdSkillsMatched = jobAd.matchedCriteria.size,
                companyId = jobAd.companyId,
                recoInfo = sharedLogger,
                jobAdFeedContext = jobAd.toJobOfferEvent(getSchoolUuid()),
                jobAdOfferChannel = "feed"
            )
        )
    }

    /**
     * Each post gets its own OneTimeValue, first the loading Empty, then the success or
     * TechnicalError for any other result.
     */
    fun loadShortlistDetailed(id: String) {
        launchJob(jobTitle = shortlistDetailedKey, key = errorHandler) {
            shortlistDetailedState.postValue(OneTimeValue(Result.Empty))
            when (val result = shortlistRepository.getShortlistAd(id)) {
                is Result.Success -> shortlistDetailedState.postValue(OneTimeValue(result))
                else -> shortlistDetailedState.postValue(OneTimeValue(TechnicalError))
            }
        }
    }

    /**
     * Searches only the held page and returns the first ad with that id, or null when no page is
     * held or none matches.
     */
    fun findJobAdById(id: String): JobAd? {
        return feedResult?.jobList?.find { it.jobId == id }
    }

    /**
     * Does nothing without a held page. Example: with ads a and b held, removing a leaves b and no
     * reload happens; removing b next leaves an empty list, so loadAdFeed fetches a fresh first
     * page.
     */
    fun removeJobAd(id: String) {
        feedResult?.let {
            val jobAd = feedResult?.jobList?.find { job -> job.jobId == id }
            val jobItem = jobAd?.let { job -> AdFeedMapper.toJobItem(job) }

            // The removed ad, mapped to a JobItem, is kept for the screen to read through
            // removedFeedItems; an unknown id adds nothing.
            jobItem?.let { job -> pendingItems.add(job) }
            // Drops every ad with that id. With an unknown id the list is unchanged, but an
            // already empty list still triggers the reload below.
            val updatedJobList = it.jobList.filter { jobAd -> jobAd.jobId != id }
            // The held page is replaced by a copy rather than changed in place.
            feedResult = it.copy(jobList = updatedJobList)
            if (updatedJobList.isEmpty()) loadAdFeed() // no more jobAds to display
        }
    }

    /**
     * Null without a school, and job events are then built with a null uuid.
     */
    fun getSchoolUuid(): String? {
        return school?.uuid
    }

    fun getSchoolLogoUrl(): String? {
        return school?.logoUrl
    }

    /**
     * An unknown id returns null and launches nothing. Otherwise the ad is captured from the held
     * page before the request, so the events can still use it after it has been removed.
     */
    fun dismissJobAd(id: String) = findJobAdById(id)?.let { jobAd ->
        launchJob(jobTitle = dismissJobAdKey, key = errorHandler) {
            jobAdActionLiveData.postValue(Result.Empty)
            val result = shortlistRepository.dismissJobAd(jobAd.jobId)
            // A failure leaves the ad in the feed and records an unsuccessful dismissal on both
            // trackers.
            if (result is Result.Failure) {
                jobAdActionLiveData.postValue(TechnicalError)
                analytics.track(
                    event = AnalyticsEvent.JobDismissed(
                        success = false,
                        jobId = jobAd.jobId,
                        companyName = jobAd.companyName,
                        isEarlyApplicant = jobAd.isEarlyApplicant,
                        criteriaMatchingCount = jobAd.matchedCriteria.size,
                        recoInfo = sharedLogger,
                        contentInfo = jobAd.toJobOfferEvent(getSchoolUuid())
                    )
                )
                tracking.trackEvent(
                    event = TrackEvent.createJobDismissed(
                        status = false,
                        jobEventId = jobAd.jobId,
                        companyName = jobAd.companyName,
                        jobOfferType = jobAd.isEarlyApplicant,
                        jobAdSkillsMatched = jobAd.matchedCriteria.size,
                        companyId = jobAd.companyId,
                        recoInfo = sharedLogger,
                        jobAdFeedContext = jobAd.toJobOfferEvent(getSchoolUuid()),
                        jobAdOfferChannel = "feed"
                    )
                )
            }
            // The success is posted before removeJobAd, which may itself start a first-page reload
            // when this was the last ad.
            if (result is Result.Success) {
                jobAdActionLiveData.postValue(Result.Success(EmptyJson()))
                removeJobAd(id)
                // The events use the captured jobAd, which stays valid after it has left
                // feedResult.
                analytics.track(
                    event = AnalyticsEvent.JobDismissed(
                        success = true,
                        jobId = jobAd.jobId,
                        companyName = jobAd.companyName,
                        isEarlyApplicant = jobAd.isEarlyApplicant,
                        criteriaMatchingCount = jobAd.matchedCriteria.size,
                        recoInfo = sharedLogger,
                        contentInfo = jobAd.toJobOfferEvent(getSchoolUuid())
                    )
                )
                tracking.trackEvent(
                    event = TrackEvent.createJobDismissed(
                        status = true,
                        jobEventId = jobAd.jobId,
                        companyName = jobAd.companyName,
                        jobOfferType = jobAd.isEarlyApplicant,
                        jobAdSkillsMatched = jobAd.matchedCriteria.size,
                        companyId = jobAd.companyId,
                        recoInfo = sharedLogger,
                        jobAdFeedContext = jobAd.toJobOfferEvent(getSchoolUuid()),
                        jobAdOfferChannel = "feed"
                    )
                )
            }
        }
    }

    /**
     * Follows the same path as dismissJobAd, but the swipe flag picks the action label, swipe or
     * button, for both trackers, and a success also resets the profile repository.
     */
    fun saveJobAd(jobAdId: String, swipe: Boolean) {
        findJobAdById(jobAdId)?.let { jobAd ->
            launchJob(jobTitle = saveJobAdKey) {
                jobAdActionLiveData.postValue(Result.Empty)
                val result = shortlistRepository.saveJobAd(jobAd.jobId)
                if (result is Result.Failure) {
                    jobAdActionLiveData.postValue(TechnicalError)
                    // The two branches differ only in the action label; the analytics event also
                    // carries the context feedbox, and the event tracker gets the channel feed.
                    if (swipe) {
                        analytics.track(
                            event = AnalyticsEvent.JobSaved(
                                success = false,
                                jobId = jobAd.jobId,
                                companyName = jobAd.companyName,
                                context = "feedbox",
                                action_type = "swipe",
                                isEarlyApplicant = jobAd.isEarlyApplicant,
                                criteriaMatchingCount = jobAd.matchedCriteria.size,
                                recoInfo = sharedLogger,
                                contentInfo = jobAd.toJobOfferEvent(getSchoolUuid())
                            )
                        )
                        tracking.trackEvent(
                            event = TrackEvent.createJobSaved(
                                status = false,
                                jobEventId = jobAd.jobId,
                                companyId = jobAd.companyId,
                                companyName = jobAd.companyName,
                                jobOfferChannel = "feed",
                                jobOfferSaveAction = "swipe",
                                jobOfferType = jobAd.isEarlyApplicant,
                                jobAdSkillsMatched = jobAd.matchedCriteria.size,
                                recoInfo = sharedLogger,
                                jobAdFeedContext = jobAd.toJobOfferEvent(getSchoolUuid())
                            )
                        )
                    } else {
                        analytics.track(
                            event = AnalyticsEvent.JobSaved(
                                success = false,
                                jobId = jobAd.jobId,
                                companyName = jobAd.companyName,
                                context = "feedbox",
                                action_type = "button",
                                isEarlyApplicant = jobAd.isEarlyApplicant,
                                criteriaMatchingCount = jobAd.matchedCriteria.size,
                                recoInfo = sharedLogger,
                                contentInfo = jobAd.toJobOfferEvent(getSchoolUuid())
                            )
                        )
                        tracking.trackEvent(
                            event = TrackEvent.createJobSaved(
                                status = false,
                                jobEventId = jobAd.jobId,
                                companyId = jobAd.companyId,
                                companyName = jobAd.companyName,
                                jobOfferChannel = "feed",
                                jobOfferSaveAction = "button",
                                jobOfferType = jobAd.isEarlyApplicant,
                                jobAdSkillsMatched = jobAd.matchedCriteria.size,
                                recoInfo = sharedLogger,
                                jobAdFeedContext = jobAd.toJobOfferEvent(getSchoolUuid())
                            )
                        )
                    }
                }
                // On success the ad leaves the held page, and an emptied page reloads, before the
                // profile reset and the events.
                if (result is Result.Success) {
                    jobAdActionLiveData.postValue(Result.Success(EmptyJson()))
                    removeJobAd(jobAdId)
                    // The reset runs only after a successful save.
                    profileRepository.reset()

                    if (swipe) {
                        analytics.track(
                            event = AnalyticsEvent.JobSaved(
                                success = true,
                                jobId = jobAd.jobId,
                                companyName = jobAd.companyName,
                                context = "feedbox",
                                action_type = "swipe",
                                isEarlyApplicant = jobAd.isEarlyApplicant,
                                criteriaMatchingCount = jobAd.matchedCriteria.size,
                                recoInfo = sharedLogger,
                                contentInfo = jobAd.toJobOfferEvent(getSchoolUuid())
                            )
                        )
                        tracking.trackEvent(
                            event = TrackEvent.createJobSaved(
                                status = true,
                                jobEventId = jobAd.jobId,
                                companyId = jobAd.companyId,
                                companyName = jobAd.companyName,
                                jobOfferChannel = "feed",
                                jobOfferSaveAction = "swipe",
                                jobOfferType = jobAd.isEarlyApplicant,
                                jobAdSkillsMatched = jobAd.matchedCriteria.size,
                                recoInfo = sharedLogger,
                                jobAdFeedContext = jobAd.toJobOfferEvent(getSchoolUuid())
                            )
                        )
                    } else {
                        analytics.track(
                            event = AnalyticsEvent.JobSaved(
                                success = true,
                                jobId = jobAd.jobId,
                                companyName = jobAd.companyName,
                                context = "feedbox",
                                action_type = "button",
                                isEarlyApplicant = jobAd.isEarlyApplicant,
                                criteriaMatchingCount = jobAd.matchedCriteria.size,
                                recoInfo = sharedLogger,
                                contentInfo = jobAd.toJobOfferEvent(getSchoolUuid())
                            )
                        )
                        tracking.trackEvent(
                            event = TrackEvent.createJobSaved(
                                status = true,
                                jobEventId = jobAd.jobId,
                                companyId = jobAd.companyId,
                                companyName = jobAd.companyName,
                                jobOfferChannel = "feed",
                                jobOfferSaveAction = "button",
                                jobOfferType = jobAd.isEarlyApplicant,
                                jobAdSkillsMatched = jobAd.matchedCriteria.size,
                                recoInfo = sharedLogger,
                                jobAdFeedContext = jobAd.toJobOfferEvent(getSchoolUuid())
                            )
                        )
                    }
                }
            }
        }
    }

    companion object
}
