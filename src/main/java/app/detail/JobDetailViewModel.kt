/*
 * Drives the detail screen for a job ad or a shortlist: it loads the user's profile, company
 * details, company insights and the full ad in parallel, then builds an ordered list of
 * DetailedAdItem rows and publishes it with bookmark, apply and availability state through
 * LiveData. Construction starts the first load and posts the bookmark state. Save, follow and
 * shortlist-answer actions run as named jobs through launchJob, while markApplied and refreshData
 * rebuild the list through fetchDetails. The shared items list is changed in place by several
 * methods, and its EmptyState or AdDividerItem rows mark a load in progress. jobSource holds the
 * fetched ad, which decides whether a later load refetches it and which analytics context is
 * built.
 */
package app.detail

import app.jobs.JobAdDetailed
import app.jobs.ShortlistDetailed
import app.analytics2.AnalyticsTracker
import app.analytics4.AnalyticsTracker as EventTracker
import app.analytics3.AppEvent
import androidx.lifecycle.MutableLiveData
import com.zenterel.analytics.events.ContentOwnerType
import com.zenterel.analytics.events.ContentType
import com.zenterel.core.entities.job.ApplyType
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.core.entities.job.JobStatus
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment
import app.company.CompanyAdditionalDetails
import app.company.CompanyInsights
import coroutines.DefaultCoroutineProvider as DefaultDispatcherProvider
import home.HomeRepository
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import user.profile.ProfileRepository
import app.api.OneTimeValue as Event
import app.api.Result
import app.analytics.TrackContentInfo
import app.analytics.TrackEvent
import app.profile.Profile
import app.deeplink2.LaunchViewModel

/**
 * adViewData is a var because markApplied replaces it with a copy whose status is applied; adId is
 * sent as the screen id in trackJobDetailView and as the origin page in trackApplyClick.
 */
class JobDetailViewModel(
    var adViewData: DetailedAdViewData?,
    val adId: String?,
    val homeRepository: HomeRepository,
    val profileRepository: ProfileRepository,
    val analytics: AnalyticsTracker,
    val tracking: EventTracker
) : LaunchViewModel(DefaultDispatcherProvider) {

    enum class BookmarkState {
        Saved, NotSaved, Loading
    }

    /**
     * Set by getCompanyAdditionalDetail and read by getInsightsSection, so the company details
     * must be awaited before the insights.
     */
    var companyDetailsLoaded: Boolean = false
    /**
     * Holds the data of the successful ad fetch, read back through the casts in getJobAd and
     * getShortlistDetail; once it is set, fetchDetails no longer refetches the ad.
     */
    var jobSource: Any? = null
    /**
     * Read by buildItems to work out whether the shortlist questions are completed and which state
     * the shortlist sticky takes.
     */
    var applyStatus: ApplyState? = null
    /**
     * Holds the current user's profile loaded in fetchDetails, used for the sticky display name,
     * the header's school fields and the school uuid in analytics.
     */
    var company: Profile? = null

    /**
     * The same list instance is posted to itemsLiveData every time, so observers receive this
     * mutable list itself.
     */
    val items = ArrayList<DetailedAdItem>()
    /** What happened to the ad on this screen, handed back to the list that opened it when the screen closes: Dismissed
     * when it was only viewed. */
    var event: DetailedAdItemFragment.AdItemEvent? = DetailedAdItemFragment.AdItemEvent.Dismissed

    /** Whether the ad is still there: Available once its details have loaded. */
    sealed class ItemState {
        object Available : ItemState()
        object Deleted : ItemState()
    }

    val itemState: MutableLiveData<ItemState> = MutableLiveData()

    /**
     * These strings are passed to launchJob as the job key of each kind of work.
     */
    val getDetailsAction = "getDetails"
    val answerShortlistAction = "answerShortlist"
    val savedJobAction = "savedJob"

    val applyStatusLiveData: MutableLiveData<Event<ApplyState>> = MutableLiveData()
    val itemsLiveData: MutableLiveData<List<DetailedAdItem>> = MutableLiveData()
    val savedStateLiveData: MutableLiveData<BookmarkState> = MutableLiveData()
    /**
     * Posted in init, with the login state, only for an external-apply job ad; for such an ad the
     * job view is tracked later, in onWalkthroughCompleted.
     */
    val externalApplyLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    /**
     * Computed once on first read; later changes to jobSource or company do not change the cached
     * value.
     */
    val trackingContext by lazy { buildAnalyticsContext() }

    init {
        fetchDetails()
        setBookmarkState()

        // A shortlist, and also a null adViewData, fall to the else branch and report a
        // shortlist_detail view to both trackers.
        when (val data = adViewData) {
            is DetailedAdViewData.DetailedJobViewData -> {
                when {
                    data.applyType == ApplyType.EXTERNAL -> {
                        externalApplyLiveData.postValue(Event(profileRepository.isLoggedIn()))
                    }
                    else -> trackJobDetailView()
                }
            }
            else -> {
                analytics.track(
                    AppEvent.ScreenViewed(
                        "shortlist_detail",
                        contentInfo = buildAnalyticsContext()
                    )
                )
                tracking.trackScreen(
                    "shortlist_detail",
                    content = buildAnalyticsContext()
                )
            }
        }
    }

    val followCompanyJobAction = "followCompanyJob"

    /**
     * Posts null for an applied job, for any shortlist and for missing data, and otherwise posts
     * Saved only when the status is STATUS_SAVED.
     */
    private fun setBookmarkState() {
        val state = when (val data = adViewData) {
            is DetailedAdViewData.DetailedJobViewData -> {
                when {
                    data.status == JobStatus.STATUS_APPLIED -> null
                    // the saved state is read by position: first constant is "not saved", second is "saved"
                    data.status != JobStatus.STATUS_SAVED -> BookmarkState.NotSaved
                    data.status == JobStatus.STATUS_SAVED -> BookmarkState.Saved
                    else -> null
                }
            }
            else -> null
        }
        savedStateLiveData.postValue(state)
    }

    /**
     * Example: before the job ad has loaded, or for a shortlist, this gives "shortlist_detail";
     * once a JobAdDetailed is stored, it gives "job_detail".
     */
    fun getSourceName(): String = if (getJobAd() != null) "job_detail" else "shortlist_detail"

    fun getShortlistDetail(): ShortlistDetailed? {
        val source = jobSource
        return source as? ShortlistDetailed
    }

    fun getJobAd(): JobAdDetailed? {
        val source = jobSource
        return source as? JobAdDetailed
    }

    /**
     * Skipped while a placeholder row is listed, which is from the placeholder step until the load
     * has finished. Otherwise it shows a placeholder, fetches everything in parallel, rebuilds the
     * rows and posts the list.
     */
    fun fetchDetails() {
        // a loading placeholder is still shown while a previous load runs
        if (items.none { it is AdDividerItem || it is EmptyState }) {
            launchJob(contextProvider.main(), getDetailsAction) {
                // Without ad data nothing is loaded and the list keeps its rows.
                val data = adViewData ?: return@launchJob
                items.clear()
                removeDefaultItems(items)
                // The list has just been cleared, so addPlaceholder adds EmptyState, and that row
                // keeps the guard above closed until it is removed.
                addPlaceholder(items)
                itemsLiveData.postValue(items)

                // Each request is started with async in the job's scope and switches to the io
                // context, so the requests run at the same time and are awaited only when needed.
                val profileRes = async {
                    withContext(contextProvider.io()) { profileRepository.getProfile() }
                }
                // Without a company id no request is made, and buildItems receives a null loader
                // and adds no company block; the same holds for insights without a company name.
                val companyAdditionalDetailRes = data.companyId?.let { companyId ->
                    async {
                        withContext(contextProvider.io()) { homeRepository.getCompanyDetails(companyId) }
                    }
                }
                val companyInsightsRes = data.companyName?.let { companyName ->
                    async {
                        withContext(contextProvider.io()) { homeRepository.getCompanyInsights(companyName) }
                    }
                }
                // The ad is fetched only while jobSource is still empty, so reloads after the
                // first success reuse the stored ad.
                val jobRes = if (jobSource == null) {
                    async {
                        when (data) {
                            is DetailedAdViewData.DetailedJobViewData -> withContext(contextProvider.io()) {
                                homeRepository.getJobAd(data.id)
                            }
                            is DetailedAdViewData.DetailedShortlistViewData -> withContext(contextProvider.io()) {
                                homeRepository.getShortlistAd(data.id)
                            }
                        }
                    }
                } else {
                    null
                }

                val profileResult = profileRes.await()
                // A failed profile load leaves company null; the sticky names then fall back to an
                // empty string and the school fields stay null.
                company = (profileResult as? Result.Success<*>)?.data as Profile?

                val detailItems = buildItems(data, company, companyAdditionalDetailRes, companyInsightsRes)
                // Drops the EmptyState placeholder before the built rows are added.
                removeDefaultItems(items)
                items.addAll(detailItems)

                // The ad was already loaded, so only its description row is rebuilt before
                // posting.
                if (jobRes == null) {
                    updateDescriptionItem()
                    itemsLiveData.postValue(items)
                    return@launchJob
                }

                val jobResult = jobRes.await()
                if (jobResult != null) {
                    // On success the ad is stored before updateDescriptionItem runs, because that
                    // method reads the description from jobSource.
                    if (jobResult is Result.Success<*>) {
                        jobSource = jobResult.data
                        updateDescriptionItem()
                        itemState.postValue(ItemState.Available)
                    }
                    if (jobResult is Result.Failure) {
                        // With no ad stored, insertItemAfterHeader places this error row after the
                        // last apply row, or at the end when there is none.
                        insertItemAfterHeader(items, DescriptionError(data.id, data.matchedCriteria))
                    }
                } else {
                    updateDescriptionItem()
                }
                itemsLiveData.postValue(items)
            }
        }
    }

    // adds the empty state to an empty list, otherwise a divider
    internal fun addPlaceholder(items: MutableList<DetailedAdItem>): MutableList<DetailedAdItem> {
        when {
            items.isEmpty() -> items.add(EmptyState)
            else -> items.add(AdDividerItem)
        }
        return items
    }

    /**
     * Prefers the job ad's description over the shortlist's. Since insertItemAfterHeader first
     * removes every Description, a reload replaces the old row instead of adding a second one.
     * Without a description, placeholders and any old description are still removed.
     */
    private fun updateDescriptionItem() {
        val description = getJobAd()?.description ?: getShortlistDetail()?.description
        if (description != null) {
            val webFormatedDesc = "\n        <html>\n        <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0'>\n        <head>\n        \n    <style>\n        :root {\n            font-size: 16px;\n        }\n        @media (prefers-color-scheme: light) {\n            body {\n                font-family: 'Poppins';\n                line-height: 24px;\n                letter-spacing: -0.25px;\n                overflow: auto;\n                word-break: break-word;\n                margin-left: 0px;\n                margin-right: 0px;\n                margin-top: 0px;\n                color: #222222;\n            }\n        }\n        @media (prefers-color-scheme: dark) {\n            body {\n                font-family: 'Poppins';\n                line-height: 24px;\n                letter-spacing: -0.25px;\n                overflow: auto;\n                word-break: break-word;\n                margin-left: 0px;\n                margin-right: 0px;\n                margin-top: 0px;\n                color: #FFFFFF;\n            }\n        }\n        a {\n            font-weight: 600;\n            text-decoration: underline;\n        }\n        a:link {\n            color: inherit;\n        }\n        b, strong {\n            font-weight: 700;\n        }\n        h1, h2 {\n            font-size: 1.5rem;\n            font-weight: 600;\n        }\n        ul, li {\n            list-style-type: disc\n        }\n        hr {\n            border: none;\n            border-top: 1px solid #e5e5e5;\n        }\n        img {\n            max-width: 100%;\n            height: auto;\n        }\n    </style>\n    \n        <link href=\"https://fonts.googleapis.com/css2?family=Poppins:wght@300;400;500;600;700;800&display=swap\" rel=\"stylesheet\">\n        </head>\n        <body>\n        " +
                    description.replace("src=\"//", "src=\"https://", true) +
                    "\n        </body>\n        </html>\n        "
            val descItem = Description(webFormatedDesc)
            insertItemAfterHeader(items, descItem)
        } else {
            removeDefaultItems(items)
        }
    }

    /**
     * Description rows are removed by type and the placeholder objects by equality;
     * PlaceholderDetail, the archived apply row, is a different item and stays.
     */
    fun removeDefaultItems(items: MutableList<DetailedAdItem>): MutableList<DetailedAdItem> {
        items.removeIf {
            it is Description
        }
        items.removeAll(listOf(EmptyState, AdDividerItem, PlaceholderItem))
        return items
    }

    /**
     * Builds a fresh list in this order: header, apply rows, divider, company block, insights,
     * sticky. The caller merges it into items.
     */
    private suspend fun buildItems(
        data: DetailedAdViewData,
        currentUserCompany: Profile?,
        companyLoader: Deferred<Result<CompanyAdditionalDetails>>?,
        insightsLoader: Deferred<Result<CompanyInsights?>>?
    ): MutableList<DetailedAdItem> {
        val result = ArrayList<DetailedAdItem>()

        // Example: three locations give Multilocation; one location, an empty list or null give
        // SimpleLocation with the raw list.
        val multipleLocations = data.locations?.takeIf { it.size > 1 }
        val adLocationInfo = if (multipleLocations != null) {
            LocationInfo.Multilocation(
                locations = multipleLocations
            )
        } else {
            LocationInfo.SimpleLocation(
                locationInfo = data.locationInfo,
                locationList = data.locations
            )
        }


        // only the second and third apply state set whether the questions are completed; a
        // shortlist applied before reads as accepted
        val questionsCompleted = when (applyStatus?.ordinal) {
            1 -> false
            2 -> true
            else -> true.takeIf { data is DetailedAdViewData.DetailedShortlistViewData && data.status == JobStatus.STATUS_APPLIED }
        }

        result.add(
            Header(
                companyLogo = data.companyLogo,
                companyName = data.companyName,
                location = adLocationInfo,
                jobTitle = data.title,
                contractType = data.contractType,
                remoteType = data.remoteType,
                firstActivatedAt = data.firstActivatedAt,
                applicationDeadline = (data as? DetailedAdViewData.DetailedShortlistViewData)?.applicationDeadline,
                startDate = data.startDate,
                workExperience = data.workExperience,
                isPrivateOffer = data.privateOffer,
                schoolUri = currentUserCompany?.school?.logoUrl,
                schoolName = company?.school?.name,
                contentOwnerType = getCompanyOwnerType(),
                companyId = data.companyId,
                companyUrl = data.companyUrl,
                shortlistAccepted = questionsCompleted,
                isPartner = data.isPartner
            )
        )

        val jobAd = data as? DetailedAdViewData.DetailedJobViewData
        val isFastApply = jobAd?.applyType == ApplyType.FAST_APPLY
        val isTwoClickApply = jobAd?.applyType == ApplyType.TWO_CLICK_APPLY
        val isExternalApply = jobAd?.applyType == ApplyType.EXTERNAL

        val details = data as? DetailedAdViewData.DetailedShortlistViewData
        // Checks run in order, so an archived ad shows only PlaceholderDetail even if it was
        // applied, and an applied ad shows JobApplied whatever its apply type.
        val applySection: List<DetailedAdItem>? = when {
            data.isArchived -> listOf(PlaceholderDetail)

            data.status == JobStatus.STATUS_APPLIED -> listOf(
                JobApplied(data.companyUrl, data.statusUpdateTime, details != null)
            )

            isFastApply -> listOf(
                FastApply(data.companyName, data.id, jobAd!!.applyFormat)
            )

            isTwoClickApply -> listOf(
                TwoClickApply(data.companyName, data.id)
            )

            isExternalApply -> listOf(
                ExternalJobApply(jobAd!!.offerUrl)
            )

            else -> null
        }
        if (applySection != null) {
            result.addAll(applySection)
        }

        result.add(AdDividerItem)

        // Awaited before the insights because this call sets companyDetailsLoaded, which
        // getInsightsSection copies into hasCompanyPage.
        val additionalDetails: CompanyDetails? = getCompanyAdditionalDetail(data, currentUserCompany, companyLoader)
        if (additionalDetails != null) {
            result.add(additionalDetails)
        }

        val insights: CompanyInsightsItem? = getInsightsSection(insightsLoader)
        if (insights != null) {
            result.add(insights)
        }

        // Only a job ad that is neither archived nor applied gets an apply sticky, while a
        // shortlist always gets one, completed (no buttons) once answered here or applied. Without a
        // profile the display name is empty.
        val stickyItem: StickyItem? = when (data) {
            is DetailedAdViewData.DetailedJobViewData -> {
                if (!data.isArchived && data.status != JobStatus.STATUS_APPLIED) {
                    when {
                        isTwoClickApply -> TwoClickStickyApply(company?.fullName ?: "", data.id, data.applyFormat)
                        isExternalApply -> ExternalStickyApply(company?.fullName ?: "", data.offerUrl)
                        isFastApply -> FastStickyApply(company?.fullName ?: "", data.id, data.applyFormat)
                        else -> null
                    }
                } else {
                    null
                }
            }
            is DetailedAdViewData.DetailedShortlistViewData -> ShortlistStickyApply(
                data.id,
                if (applyStatus == ApplyState.Accepted || applyStatus == ApplyState.Refused || data.status == JobStatus.STATUS_APPLIED) ShortlistStickyApply.StickyApplyState.CompletedState
                else ShortlistStickyApply.StickyApplyState.PendingState
            )
            else -> null
        }
        if (stickyItem != null) {
            result.add(stickyItem)
        }

        return result
    }

    /**
     * A null loader or a non-success result gives null and clears companyDetailsLoaded. On
     * success, the item mixes fields of the ad with the fetched URL and follow flag.
     */
    suspend fun getCompanyAdditionalDetail(
        data: DetailedAdViewData,
        currentUserCompany: Profile?,
        companyLoader: Deferred<Result<CompanyAdditionalDetails>>?
    ): CompanyDetails? {
        val result = companyLoader?.await()

        val details = (result as? Result.Success<*>)?.data as CompanyAdditionalDetails?
        if (details != null) {
            companyDetailsLoaded = true
            return CompanyDetails(
                companyId = data.companyId,
                companyName = data.companyName,
                companyBusinessType = data.companyBusinessType,
                companyUrl = details.companyUrl,
                contentOwnerType = getCompanyOwnerType(),
                isPrivateOffer = data.privateOffer,
                isPartner = data.isPartner,
                isFollowed = details.followed,
                schoolName = currentUserCompany?.school?.name,
                companyLogo = data.companyLogo,
                additionalDetails = details
            )
        } else {
            companyDetailsLoaded = false
            return null
        }
    }

    /**
     * Any ad with a company id, even an empty one, is owned by a company; with no id the owner
     * type is null.
     */
    private fun getCompanyOwnerType(): ContentOwnerType? {
        return when (adViewData?.companyId) {
            null -> null
            else -> ContentOwnerType.Company
        }
    }

    /**
     * Gives an item only for a success with non-null insights; a null loader or a failure gives
     * null.
     */
    suspend fun getInsightsSection(insightsLoader: Deferred<Result<CompanyInsights?>>?): CompanyInsightsItem? {
        val result = insightsLoader?.await()
        return ((result as? Result.Success<*>)?.data as CompanyInsights?)?.let {
            CompanyInsightsItem(
                totalInsights = it.totalInsights,
                insightsUrl = it.insightsUrl,
                hasCompanyPage = companyDetailsLoaded
            )
        }
    }

    /**
     * Both kinds of ad are copied with status applied, and event records the result for the list
     * that opened the screen. The reload then shows JobApplied and no job-ad sticky. fetchDetails
     * does nothing while an earlier load still shows its placeholder.
     */
    fun markApplied() {
        val prevAdData = adViewData
        if (prevAdData != null) {
            val newAdData = when (prevAdData) {
                is DetailedAdViewData.DetailedJobViewData -> {
                    event = DetailedAdItemFragment.AdItemEvent.Applied
                    prevAdData.copy(status = JobStatus.STATUS_APPLIED)
                }
                is DetailedAdViewData.DetailedShortlistViewData -> {
                    event = DetailedAdItemFragment.AdItemEvent.ShortlistAnsweredAccepted
                    prevAdData.copy(status = JobStatus.STATUS_APPLIED)
                }
            }
            adViewData = newAdData
        }
        // ensure we don't resave job accidentally
        savedStateLiveData.postValue(null)
        fetchDetails()
    }

    /**
     * Example for a job ad: with rows [Header, FastApply, CompanyDetails] the last apply row is at
     * index 1, so the item goes to index 2. When a shortlist description is stored it goes right
     * after Header, and when no match is found it is appended. The class comparison is exact, so
     * subclasses do not match.
     */
    fun insertItemAfterHeader(items: MutableList<DetailedAdItem>, item: DetailedAdItem) {
        // Remove default items so they are not displayed
        removeDefaultItems(items)
        // with a shortlist description add after the header, otherwise after the last apply item
        val idx: Int = when (getShortlistDetail()?.description) {
            null -> items.indexOfLast {
                it.javaClass == PlaceholderDetail::class.java ||
                    it.javaClass == JobApplied::class.java ||
                    it.javaClass == FastApply::class.java ||
                    it.javaClass == TwoClickApply::class.java ||
                    it.javaClass == ExternalJobApply::class.java
            }
            else -> items.indexOfLast { it.javaClass == Header::class.java }
        }
        if (idx != -1) {
            items.add(idx + 1, item)
        } else {
            items.add(item)
        }
    }

    /**
     * An empty company id is sent as null. Only a job ad can be flagged external; a shortlist is
     * always sent as not external, and null is returned until one of them has loaded.
     */
    fun buildAnalyticsContext(): TrackContentInfo? {
        val ad = getJobAd()
        return if (ad != null) {
            val isExternal = ad.applyType == ApplyType.EXTERNAL
            TrackContentInfo(
                ad.id,
                ContentType.JobOffer,
                ad.companyId?.ifEmpty { null },
                ContentOwnerType.Company,
                isExternal,
                company?.school?.uuid
            )
        } else {
            val shortlist = getShortlistDetail() ?: return null
            TrackContentInfo(
                shortlist.id,
                ContentType.JobOffer,
                shortlist.companyId?.ifEmpty { null },
                ContentOwnerType.Company,
                false,
                company?.school?.uuid
            )
        }
    }

    /**
     * Does nothing until a job ad has loaded. The event fields are added after the content map, so
     * a key in both takes the event's value.
     */
    internal fun trackSaveToggle(saved: Boolean) {
        val ad = getJobAd() ?: return
        tracking.trackEvent(
            TrackEvent(
                "saved_job",
                "job_detail",
                data = buildAnalyticsContext()?.toMap().orEmpty() + mapOf(
                    "status" to saved, "job_ad_id" to ad.id, "job_title" to ad.title, "context" to "job_ad",
                    "action_type" to "button", "is_partner" to ad.isPartner, "criteria_matching_count" to ad.matchedCriteria.size
                )
            )
        )
    }

    /**
     * Does nothing until a job ad has loaded, and sends only the listed fields, without the
     * content context.
     */
    internal fun trackFollowToggle(saved: Boolean) {
        val ad = getJobAd() ?: return
        tracking.trackEvent(
            TrackEvent("unsaved_job", "job_detail", data = mapOf("status" to saved, "job_ad_id" to ad.id, "job_title" to ad.title, "context" to "job_ad"))
        )
    }

    /**
     * Maps the flag to "accepted" or "rejected" under the status key.
     */
    internal fun trackShortlistAnswer(accepted: Boolean, shortlistId: String) {
        tracking.trackEvent(
            TrackEvent(
                "shortlist_answer",
                "shortlist_detail",
                data = mapOf(
                    "shortlist_id" to shortlistId, "status" to if (accepted) {
                        "accepted"
                    } else {
                        "rejected"
                    }
                )
            )
        )
    }

    fun trackApplyClick() {
        val applyType = getJobAd()?.applyType
        // platform code by apply type position: 1 and 2 are internal flows, 3 is external, 0 is none
        val applyPlatform = when (applyType?.ordinal) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 0
        }
        val ad = getJobAd()
        val originPage = adId
        // Sent only when a job ad is loaded, adId is present and the apply type maps to a
        // platform. Example: ordinal 3 gives "external"; the throw below cannot be reached,
        // because applyPlatform is 1 to 3 there.
        if (ad != null && originPage != null && applyPlatform != 0) {
            val contentInfo = buildAnalyticsContext()
            val jobAdId = ad.id
            val companyId = ad.companyId
            // Insertion order is kept, and the keys added after the content map replace any
            // entries of the same name.
            val properties: MutableMap<String, Any> = LinkedHashMap()
            properties.putAll(contentInfo?.toMap().orEmpty())
            val platformName = when (applyPlatform) {
                1, 2 -> "internal"
                3 -> "external"
                else -> throw NoWhenBranchMatchedException()
            }
            properties["application_platform"] = platformName
            // The map holds only non-null values, so a missing company id is left out instead of
            // stored as null.
            if (companyId != null) {
                properties["company_id"] = companyId
            }
            properties["job_ad_id"] = jobAdId
            tracking.trackEvent(TrackEvent("job_ad_apply_click", originPage, data = properties))
        }
    }

    /** The bookmark button: saves the job, or unsaves it when it is saved. */
    fun toggleSave() {
        val jobId = adViewData?.id ?: return
        launchJob(contextProvider.main(), savedJobAction) {
            // The choice follows the bookmark state posted last: only Saved unsaves, and any other
            // value, null included, saves.
            if (savedStateLiveData.value == BookmarkState.Saved) {
                UnsaveJobCoroutine(this@JobDetailViewModel, jobId)()
            } else {
                SaveJobCoroutine(this@JobDetailViewModel, jobId)()
            }
        }
    }

    /** The company block's follow button. */
    fun followCompany(companyId: String, follow: Boolean) {
        launchJob(contextProvider.main(), followCompanyJobAction) {
            FollowCompanyCoroutine(this@JobDetailViewModel, follow, companyId)()
        }
    }

    fun acceptShortlist(item: ShortlistStickyApply) = AcceptShortlistLauncher(this, item)(item)

    /**
     * Uses the same guard as fetchDetails, so no answer is sent while a load still shows its
     * placeholder.
     */
    fun rejectShortlist(item: ShortlistStickyApply) {
        // The shortlist is answered only while no divider or empty state is listed
        if (items.none { it is AdDividerItem || it is EmptyState }) {
            launchJob(contextProvider.main(), answerShortlistAction) { RejectShortlistCoroutine(this@JobDetailViewModel, item)() }
        }
    }

    /** Rebuilds the list from the loaded job, so the items show the current state. */
    fun refreshData() = fetchDetails()

    /** The apply sheet says the application was sent: the job shows as applied, and the application is tracked. */
    fun trackApply() {
        // The apply event is tracked only for a job ad, but markApplied runs for either kind of
        // ad.
        getJobAd()?.let { tracking.trackEvent(TrackEvent("job_ad_apply", getSourceName(), data = buildAnalyticsContext()?.toMap())) }
        markApplied()
    }

    /** Back from the walkthrough that an external job opens first: the job's screen view is tracked then. */
    fun onWalkthroughCompleted() = trackJobDetailView()

    /** The company block came into view. */
    fun trackCompanyDetailView() {
        tracking.trackEvent(TrackEvent("company_content_display", getSourceName(), data = buildAnalyticsContext()?.toMap()))
    }

    /**
     * Reports the same job_detail view, with adId and the current content context, to both
     * trackers.
     */
    fun trackJobDetailView() {
        analytics.track(AppEvent.ScreenViewed("job_detail", adId, buildAnalyticsContext()))
        tracking.trackScreen("job_detail", adId, buildAnalyticsContext())
    }

    companion object
}
