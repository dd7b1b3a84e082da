/*
 * Runs the job search screen. Each query change asks searchRepository for ads. The pages that
 * repository emits are collected and turned into the jobAds list: a size header, the ad cards and
 * optional loading or action rows. A cached profile, filled from profileFlow, supplies the user's
 * school for each card and gates the extra action row. saveSearchCriteria writes the selected
 * filters back into that profile's search criteria. Saving and unsaving go through homeRepository
 * and then republish the saved ids, so the collector started in init rebuilds the list. Job-seen,
 * save and criteria events go to two trackers, and init also wires an Algolia searcher, paginator,
 * search box and filter state together.
 */
package search

import unleash.toggles.ToggleClient as ABTesting
import app.jobtracking.sharedLogger
import app.analytics2.AnalyticsTracker
import app.analytics3.AnalyticsEvent
import app.analytics3.SearchCriteriaAdded as SearchCriteriaAddedEvent
import app.analytics.TrackEvent
import app.util.createSearchCriteriaAddEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingConfig
import app.config.ApplicationId
import app.search.HitToJobSearchItemMapper
import app.search.SearchExceptionHandler
import app.profile.PositionCategory
import com.algolia.instantsearch.ConnectionHandler
import com.algolia.instantsearch.FacetListConnector
import com.algolia.instantsearch.FilterGroupID
import com.algolia.instantsearch.FilterOperator
import com.algolia.instantsearch.FilterState
import com.algolia.instantsearch.HitsSearcher
import com.algolia.instantsearch.Paginator
import com.algolia.instantsearch.SearchBoxConnector
import com.algolia.search.client.ClientInsights
import com.algolia.search.client.ClientSearch
import com.algolia.search.configuration.Compression
import com.algolia.search.configuration.ConfigurationInsights
import com.algolia.search.configuration.ConfigurationSearch
import com.algolia.search.configuration.RetryableHost
import com.algolia.search.logging.LogLevel
import com.algolia.search.logging.Logger
import com.algolia.search.model.APIKey
import com.algolia.search.model.ApplicationID
import com.algolia.search.model.filter.Filter
import com.algolia.search.model.Attribute
import com.algolia.search.model.IndexName
import com.algolia.search.model.insights.UserToken
import com.algolia.search.model.response.ResponseSearch
import com.algolia.search.model.search.Query
import com.zenterel.core.entities.profile.ContractType
import coroutines.DefaultCoroutineProvider as DefaultDispatcherProvider
import home.HomeRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import app.jobs.JobAdDetailed as JobAdDetails
import app.jobs.SearchAdPage as JobAdPage
import kotlinx.coroutines.flow.MutableStateFlow
import app.analytics.TrackContentInfo
import com.zenterel.analytics.events.ContentOwnerType
import com.zenterel.analytics.events.ContentType
import app.profile.Profile
import profile.ProfileHelper
import user.profile.ProfileRepository
import app.api.OneTimeValue as Event
import app.api.Result
import app.status.AppStatus
import search.filter.SelectedFilters
import app.search.repository.SearchRepository
import app.jobsearch.view.JobSearchItem
import app.jobs.JobAd
import com.zenterel.core.entities.School
import app.jobsearch.view.JobSearchListItem as SearchStateAction
import app.jobsearch.view.SearchFeedItem as JobSearchListItem
import app.jobsearch.view.LoadingItem
import app.jobsearch.view.NoResultsItem
import app.jobsearch.view.SizeSearchItem
import search.sort.SortOption
import app.analytics.AnalyticsEvents
import tracking.jobSaved
import tracking.jobSeen
import app.analytics4.AnalyticsTracker as TrackingService
import app.util.isNotNullOrEmpty
import app.deeplink2.LaunchViewModel

/**
 * The repositories and both trackers are supplied by the caller, and searchRepository,
 * profileRepository and analytics stay public so other code can reach them through this view
 * model.
 */
class SearchViewModel(
    val searchRepository: SearchRepository,
    val profileRepository: ProfileRepository,
    private val homeRepository: HomeRepository,
    val analytics: AnalyticsTracker,
    private val tracking: TrackingService,
    private val abTesting: ABTesting,
) : LaunchViewModel(DefaultDispatcherProvider) {

    companion object {
        /**
         * Sent as the context, source, referrer or screen name in the events this class reports.
         */
        private const val SEARCH_SOURCE = "search"
    }

    private val updateSearchAdListJobName = "updateSearchAdListJob"
    private val updateSelectedFilterJobName = "updateSelectedFilter"
    val getJobAdDetailedJobName = "getJobAdDetailed"
    /**
     * Only the value "time" selects most-recent sorting in getSearchOrder; the default and any
     * other value give relevance, which buildSearchItems shows in the size header.
     */
    var sortOrder = "relevance"
    private val saveJobJobName = "saveJob"

    /**
     * Starts null and is written only by getProfile; the collector in init copies each successful
     * profile into userProfile and profileLiveData, while failures and the initial null are
     * ignored.
     */
    private val profileFlow = MutableStateFlow<Result<Profile>?>(null)

    /**
     * Each public LiveData below is a read-only view of an internal MutableLiveData, created
     * lazily on first access and always returning that same instance, so writes stay inside this
     * class and its module.
     */
    internal val searchQueryLiveData = MutableLiveData<String>()
    val query: LiveData<String> by lazy { searchQueryLiveData }
    internal val jobAdsLiveData = MutableLiveData<Result<List<JobSearchListItem>>>()
    val jobAds: LiveData<Result<List<JobSearchListItem>>> by lazy { jobAdsLiveData }
    internal val filterStateLiveData = MutableLiveData<SelectedFilters>()
    private val filterStateData: LiveData<SelectedFilters> by lazy { filterStateLiveData }
    internal val suggestionsLiveData = MutableLiveData<List<String>>()
    private val suggestions: LiveData<List<String>> by lazy { suggestionsLiveData }
    private val searchStateActionLiveData = MutableLiveData<SearchStateAction>()
    val searchStateAction: LiveData<SearchStateAction> by lazy { searchStateActionLiveData }
    internal val saveResultLiveData = MutableLiveData<Event<Result<JobAdDetails>>>()
    val saveResult: LiveData<Event<Result<JobAdDetails>>> by lazy { saveResultLiveData }
    internal val profileLiveData = MutableLiveData<Profile>()
    val profile: LiveData<Profile> by lazy { profileLiveData }
    /**
     * Built on first use in saveSearchCriteria; the pattern prints no milliseconds or zone and
     * uses the device's default locale.
     */
    private val dateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    }

    /**
     * Ad ids already reported as seen, so each id is reported at most once for the life of this
     * view model.
     */
    private val trackedImpressions = ArrayList<String>()
    /**
     * Chooses which Calendar hour field saveSearchCriteria zeroes when it builds the
     * first-of-month start date.
     */
    var is24HourFormat = true
    /** The label of the start-date picker's first item, as the screen words it. */
    var firstPickerItemText = ""
    private val errorHandler = SearchExceptionHandler(this)
    private var previousQuery = ""

    private var getProfileJobName = "getProfileJob"
    private var getSearchResultJobName = "getSearchResult"
    private var getNextPageSearchResultJobName = "getNextPageSearchResult"
    private var getSelectedFilterJobName = "getSelectedFilterJob"
    private var saveSearchCriteriaJobName = "saveSearchCriteriaJob"

    /**
     * Forwarded unchanged to searchRepository.loadSearchAds on every query change.
     */
    var trackingOrigin = ""
    private val selectedFilters = mutableListOf<String>()

    private var lastSearchCursor: String? = null
    /**
     * The query last passed to onQueryChanged; buildSearchItems marks the size header as activated
     * only when it is non-empty.
     */
    var searchQuery: String? = null
    private var pageNumber: Int? = null
    /**
     * The last successful page, kept so a change in saved job ids can rebuild the cards without a
     * new search, and so getProfile can tell whether results have arrived.
     */
    private var searchResult: JobAdPage? = null
    /**
     * Cached copy of the latest successful profile; null until profileFlow delivers one, and
     * saveSearchCriteria does nothing while it is null.
     */
    private var userProfile: Profile? = null

    /**
     * Search client built once per view model, with timeouts of 30000 and 5000 milliseconds and a
     * single retryable host.
     */
    private val client = run {
        val configuration = ConfigurationSearch(
            ApplicationID(ApplicationId().value),
            APIKey("YOUR_SEARCH_API_KEY"),
            30000L,
            5000L,
            LogLevel.None,
            listOf(RetryableHost("index.example", null)),
            null,
            null,
            null,
            Compression.None,
            Logger.Simple
        )
        ClientSearch(configuration)
    }

    /**
     * Searcher over the job_ads_search index, starting with an empty query; the insights client
     * reuses the search client's application id and key, and each view model gets its own random
     * anonymous user token.
     */
    val searcher = run {
        val indexName = IndexName("job_ads_search")
        val query = Query()
        val applicationId = client.applicationID
        val apiKey = client.apiKey
        val insightsConfiguration = ConfigurationInsights(
            applicationId,
            apiKey,
            30000L,
            5000L,
            LogLevel.None,
            defaultHeaders = null,
            engine = null,
            httpClientConfig = null,
            logger = Logger.Simple
        )
        val insights = ClientInsights(insightsConfiguration)
        HitsSearcher(
            client,
            insights,
            indexName,
            query,
            true,
            true,
            UserToken("anonymous-" + UUID.randomUUID().toString())
        )
    }

    /**
     * Pages the searcher's hits in groups of 10 and maps each hit through
     * HitToJobSearchItemMapper; init connects it to the search box and the filter state.
     */
    val paginator = Paginator(searcher, PagingConfig(pageSize = 10), HitToJobSearchItemMapper)
    val searchBox = SearchBoxConnector(searcher)
    val filterState = FilterState()
    /**
     * Both groups combine their filters with OR, so a hit matching any id in the group passes that
     * group.
     */
    val schoolFilter = FilterGroupID("SchoolIDs", FilterOperator.Or)
    val curriculumFilter = FilterGroupID("CurriculumIDs", FilterOperator.Or)
    val schoolUuidsAttribute = Attribute("school_uuids")
    val curriculumUuidsAttribute = Attribute("curriculum_uuids")
    val defaultSchoolFilters: MutableSet<Filter.Facet> =
        mutableSetOf(Filter.Facet(schoolUuidsAttribute, "00000000-0000-0000-0000-000000000000"))
    val defaultCurriculumFilters: MutableSet<Filter.Facet> =
        mutableSetOf(Filter.Facet(curriculumUuidsAttribute, "00000000-0000-0000-0000-000000000000"))
    /**
     * Lists the values of the categories facet and writes the user's picks into filterState, which
     * the searcher and paginator read once connected in init.
     */
    val categoryFacets = FacetListConnector(searcher, filterState, Attribute("categories"))

    init {
        // Holds the connections made below, starting with the category facet connector.
        val connections = ConnectionHandler(categoryFacets)

        // Non-success results are skipped, so jobAds keeps its previous value, such as the Empty
        // set by onQueryChanged, until a page arrives.
        launchJob(jobTitle = getSearchResultJobName, key = errorHandler) {
            searchRepository.observeSearchResults().collect { result ->
                val page = (result as? Result.Success)?.data ?: return@collect
                searchResult = page
                jobAdsLiveData.value = Result.Success(buildSearchItems(page))
            }
        }
        // Runs for the life of the view model, so each profile getProfile emits reaches
        // userProfile, where later list rebuilds read the school from it.
        launchJob(jobTitle = getProfileJobName) {
            profileFlow.collect { result ->
                if (result is Result.Success) {
                    userProfile = result.data
                    profileLiveData.value = result.data
                }
            }
        }
        // Any change to the saved job ids rebuilds the cards from the last page with no new
        // request; nothing happens before the first page has arrived.
        launchJob(jobTitle = "savedJob") {
            searchRepository.savedJobIds.collect {
                searchResult?.let { page ->
                    jobAdsLiveData.value = Result.Success(buildSearchItems(page))
                }
            }
        }

        // The paginator follows the search box text, and both searcher and paginator follow
        // filterState, so a facet pick refreshes the results.
        connections += searchBox.connectPaginator(paginator)
        connections += searcher.connectFilterState(filterState)
        connections += paginator.connectFilterState(filterState)
    }

    /**
     * Any result other than Success, including Empty, becomes a plain Failure, so the caller does
     * not see the original error.
     */
    internal suspend fun fetchJobAd(id: String): Result<JobAdDetails> {
        val result = homeRepository.getJobAd(id)
        return if (result is Result.Success) Result.Success(result.data) else Result.Failure()
    }

    fun getProfile() {
        // Refreshes only while the profile or the first page is missing; once both are cached,
        // repeated calls do nothing.
        if (userProfile == null || searchResult == null) {
            launchJob {
                // The filters in searchRepository are cleared only after the refresh call returns
                // and its result has been emitted into profileFlow.
                profileFlow.emit(profileRepository.refreshProfile())
                searchRepository.clearFilters()
            }
        }
    }

    /** The Jobs tab's refresh of the criteria (HomeObserver), under the name Java can call. */
    fun refresh() = getProfile()

    fun saveSearchCriteria() {
        // Returns without saving when no filter state has been published yet.
        val filters = getFilterStateLiveData().value ?: return

        launchJob(jobTitle = saveSearchCriteriaJobName) {
            // Checked inside the job, so the profile is read when the job runs, not when the call
            // is made.
            userProfile ?: return@launchJob

            val positionCategoryIds = mutableListOf<PositionCategory>()
            // Each selected category adds its subcategories, not itself; a category with no
            // subcategories adds nothing.
            filters.torvaVo.forEach {
                positionCategoryIds.addAll(it.subCategories)
            }

            // Both names read the same stored criteria, so each change check below compares the
            // profile's saved value with the new one.
            val previousCriteria = userProfile!!.searchCriteria
            val oldCriteria = userProfile!!.searchCriteria

            // A start date of "0" is replaced by the first day of the current month
            val firstStartDate = filters.startDates.firstOrNull()?.key ?: oldCriteria.startDate
            // With 24-hour format the HOUR_OF_DAY field is zeroed, otherwise the HOUR field;
            // milliseconds are left as they are, but the pattern does not print them.
            val startDate = if (firstStartDate == "0") {
                Calendar.getInstance().apply {
                    set(Calendar.DAY_OF_MONTH, 1)
                    set(
                        if (is24HourFormat) Calendar.HOUR_OF_DAY else Calendar.HOUR,
                        0
                    )
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                }.time.let(dateFormat::format)
            } else {
                // Any other key is saved unchanged, and so is the stored start date when no start
                // date is selected.
                firstStartDate
            }

            val contractTypesList = mutableListOf<ContractType>()

            // Example: a contract filter with subcategories A and B adds ContractTypes for A and B
            // but none for itself, while a filter without subcategories adds itself; entries
            // missing an id or a name are dropped.
            filters.contractTypes.filterNotNull().forEach { filter ->
                if (filter.subCategories.isEmpty()) {
                    if (filter.id != null && filter.name != null) {
                        contractTypesList.add(
                            ContractType(
                                key = filter.id,
                                name = filter.name,
                                searchKey = ""
                            )
                        )
                    }
                } else {
                    filter.subCategories.forEach {
                        if (it.id != null && it.name != null) {
                            contractTypesList.add(
                                ContractType(
                                    key = it.id,
                                    name = it.name,
                                    searchKey = ""
                                )
                            )
                        }
                    }
                }
            }

            // Only these four fields change; every other criteria field keeps the profile's value.
            val newCriteria = oldCriteria.copy(
                startDate = startDate,
                contractTypes = contractTypesList,
                locations = filters.locations,
                torvaVo = positionCategoryIds
            )

            // Each of the four checks sends a criteria event only when its field differs, so
            // saving unchanged filters sends none.
            trackFilterChange(
                previousCriteria.startDate != newCriteria.startDate,
                "start_date"
            )
            trackFilterChange(
                previousCriteria.torvaVo != newCriteria.torvaVo,
                "function_type"
            )
            trackFilterChange(
                previousCriteria.contractTypes != newCriteria.contractTypes,
                "contract_type"
            )
            trackFilterChange(
                previousCriteria.locations != newCriteria.locations,
                "location"
            )

            // The empty-list action is shown before the save; a failed save replaces it with the
            // loading-list action, and a successful one leaves it.
            searchStateActionLiveData.value = SearchStateAction.EmptyListItem
            val result = profileRepository.saveSettings(newCriteria)

            if (result is Result.Failure) {
                searchStateActionLiveData.value = SearchStateAction.LoadingListItem
            }
        }
    }

    /**
     * Returns the sort order for the given sort order string.
     *
     * @param sortOrder the sort order string to be mapped to the corresponding SortOption
     * @return the SortOption corresponding the given sort order string
     */
    fun getSearchOrder(sortOrder: String): SortOption {
        // Exact, case-sensitive match: "time" picks most-recent sorting, and any other string,
        // including the default "relevance", picks relevance.
        return if (sortOrder == "time") {
            SortOption.MostRecentSort(true)
        } else {
            SortOption.RelevantSort(true)
        }
    }

    /**
     * Tracks the impression of a search ad for the given ad ID.
     *
     * @param adId the ID of the ad to be tracked
     */
    fun trackSearchAdImpression(adId: String) {
        // The id is recorded before the results are checked, so an id with no matching card in the
        // current results is not reported on later calls either.
        if (!trackedImpressions.contains(adId)) {
            trackedImpressions.add(adId)

            // Find the job item in the current results
            val items = jobAds.value ?: return
            if (items is Result.Success) {
                // The list also holds header and loading rows, so only JobSearchItem entries can
                // match.
                val jobAd = items.data.find { jobSearchItem: Any -> jobSearchItem is JobSearchItem && jobSearchItem.id == adId }

                if (jobAd != null && jobAd is JobSearchItem) {
                    // The same impression goes to both trackers, with the count of matched
                    // criteria and the content info from analyticsContent.
                    analytics.track(
                        AnalyticsEvent.JobSeen(
                            context = SEARCH_SOURCE,
                            isEarlyApplicant = jobAd.isEarlyApplicant,
                            criteriaMatchingCount = jobAd.matchedCriteria.size,
                            recoInfo = sharedLogger,
                            contentInfo = analyticsContent(jobAd)
                        )
                    )

                    tracking.trackEvent(
                        AnalyticsEvents.jobSeen(
                            source = "search",
                            isEarlyApplicant = jobAd.isEarlyApplicant,
                            searchCriteriaMatchCount = jobAd.matchedCriteria.size,
                            crit = null,
                            content = analyticsContent(jobAd)
                        )
                    )
                }
            }
        }
    }

    /**
     * Tracks a change in a filter and sends the appropriate tracking event.
     *
     * @param hasChanged whether the filter has changed
     * @param filterName the name of the filter that was changed
     */
    fun trackFilterChange(hasChanged: Boolean, filterName: String) {
        if (hasChanged) {
            // SEARCH_SOURCE is the constant "search", so only an empty filterName keeps this event
            // from being built.
            val kevent = if (
                filterName.isNotEmpty() &&
                SEARCH_SOURCE.isNotEmpty() &&
                SEARCH_SOURCE != "{screenOrigin}"
            ) {
                SearchCriteriaAddedEvent(
                    criteriaName = filterName.toString(),
                    context = SEARCH_SOURCE.toString()
                )
            } else {
                null
            }

            kevent?.let { analytics.track(it) }
            // The second tracker is called for every change, even when the first event was skipped
            // for an empty name.
            tracking.trackEvent(
                TrackEvent.createSearchCriteriaAddEvent(
                    criteriaName = filterName,
                    referrer = SEARCH_SOURCE,
                    screenName = SEARCH_SOURCE
                )
            )
        }
    }

    fun onQueryChanged(query: String) {
        // A new query resets the page number to 0; repeating the same query keeps it.
        if (searchQuery != query) pageNumber = 0
        searchQuery = query
        searchQueryLiveData.value = query
        launchJob(jobTitle = updateSearchAdListJobName, key = errorHandler) {
            // The call's result is not read here; the new page comes back through the result
            // stream collected in init.
            jobAdsLiveData.value = Result.Empty
            // Passes no cursor, so each query change loads from the first page, along with
            // trackingOrigin and the selected filters.
            searchRepository.loadSearchAds(query, null, trackingOrigin, selectedFilters)
        }
    }

    fun isConnected(): Boolean {
        // Reports login state, not network connectivity.
        return profileRepository.isLoggedIn()
    }

    fun getLiveData(): LiveData<List<String>> = suggestions

    fun getFilterStateLiveData(): LiveData<SelectedFilters> = filterStateData

    /** Saves the job on the backend, or unsaves it when it is saved; [onSaved] runs once a save went through. */
    fun onSaveItemClicked(adId: String, onSaved: () -> Unit = {}) {
        launchJob(jobTitle = saveJobJobName) {
            // The saved ids are fetched once, so that a job saved before is unsaved
            searchRepository.getSavedJobs()
            val isUnsaving = adId in searchRepository.getSavedJobIds()

            // Tracking happens only if the ad is in the currently shown results.
            if (isUnsaving) {
                // Each save or unsave runs as its own job, titled with the ad id, started from
                // inside this one.
                launchJob(jobTitle = "unsave:$adId") { unSaveJobAd(adId, findJobAdById(adId)) }
            } else {
                // onSaved runs only when saveJobAd reports success.
                launchJob(jobTitle = "save:$adId") { if (saveJobAd(adId, findJobAdById(adId))) onSaved() }
            }
        }
    }

    fun findJobAdById(adId: String): JobSearchItem? {
        // Null when the current list is not a Success or holds no card with this id; header and
        // loading rows never match.
        val adList = (jobAdsLiveData.value as? Result.Success)?.data ?: return null
        return adList.find { it is JobSearchItem && it.id == adId } as? JobSearchItem
    }

    /** A failed save is tracked as unsuccessful and leaves profileRepository alone; true when saved. */
    private suspend fun saveJobAd(adId: String, job: JobSearchItem?): Boolean {
        // Any result other than Success counts as a failed save.
        val saved = homeRepository.saveJobAd(adId) is Result.Success
        if (saved) profileRepository.reset()
        job?.let { trackJobClick(saved, it) }
        // Republishing the ids wakes the collector in init, which rebuilds the cards from the last
        // page, whether the save went through or not.
        searchRepository.savedJobIds.value = searchRepository.getSavedJobIds()
        return saved
    }

    /** The backend's save of a saved job unsaves it. */
    private suspend fun unSaveJobAd(adId: String, item: JobSearchItem?) {
        // On success the id is also removed from the app-wide saved set and the profile is
        // invalidated.
        if (homeRepository.saveJobAd(adId) is Result.Success) {
            AppStatus.savedJobIds?.remove(adId)
            profileRepository.invalidate()
        }
        // Tracked with false, which trackJobClick sends as the success and saved state.
        item?.let { trackJobClick(false, it) }
        searchRepository.savedJobIds.value = searchRepository.getSavedJobIds()
    }

    /**
     * Sends one saved event to each tracker; isAlreadySaved becomes success in the first and
     * savedState in the second, and only the second carries the company id.
     */
    private fun trackJobClick(isAlreadySaved: Boolean, jobAd: JobSearchItem) {
        analytics.track(
            AnalyticsEvent.JobSaved(
                success = isAlreadySaved,
                jobId = jobAd.id,
                companyName = jobAd.companyName,
                context = SEARCH_SOURCE,
                action_type = "button",
                isEarlyApplicant = jobAd.isEarlyApplicant,
                criteriaMatchingCount = jobAd.matchedCriteria.size,
                recoInfo = sharedLogger,
                contentInfo = analyticsContent(jobAd)
            )
        )
        tracking.trackEvent(
            AnalyticsEvents.jobSaved(
                savedState = isAlreadySaved,
                jobId = jobAd.id,
                companyId = jobAd.companyId,
                companyName = jobAd.companyName,
                source = SEARCH_SOURCE,
                sourceLayout = "button",
                isEarlyApplicant = jobAd.isEarlyApplicant,
                searchCriteriaMatchCount = jobAd.matchedCriteria.size,
                crit = null,
                content = analyticsContent(jobAd)
            )
        )
    }

    /** The job ad as a search card, with the user's school. */
    private fun withSchool(ad: JobAd, school: School?) = JobSearchItem(
        ad.jobId, ad.title, ad.companyName, ad.companyId, ad.locationInfo, ad.contractType, ad.companyLogo,
        ad.privateOffer, ad.firstActivatedAt, ad.isEarlyApplicant, ad.matchedCriteria, ad.locations, ad.applyType,
        school, ad.isPartner
    )

    /** The job offer as tracked content: its company owns it, and a private offer is its school's. */
    private fun analyticsContent(jobAd: JobSearchItem) = TrackContentInfo(
        jobAd.id, ContentType.JobOffer, jobAd.companyId, ContentOwnerType.Company, !jobAd.privateOffer, jobAd.school?.uuid
    )

    /**
     * Example: a page of 10 ads with a token gives a size header, 10 cards and a loading row, 12
     * items in all; without a token it gives the header and the 10 cards; an empty page gives only
     * NoResultsItem.
     */
    private fun buildSearchItems(searchResult: JobAdPage): List<JobSearchListItem> {
        val searchItems = mutableListOf<JobSearchListItem>()
        if (searchResult.jobList.isEmpty()) {
            searchItems.add(NoResultsItem)
        } else if (searchResult.token.isNotNullOrEmpty()) {
            searchItems.add(
                SizeSearchItem(
                    size = searchResult.totalSize,
                    isActivated = searchQuery.isNotNullOrEmpty(),
                    sortItem = getSearchOrder(sortOrder)
                )
            )
            searchItems.addAll(searchResult.jobList.map { ad -> withSchool(ad, userProfile?.school) })
            searchItems.add(LoadingItem)
        } else {
            searchItems.add(
                SizeSearchItem(
                    size = searchResult.totalSize,
                    isActivated = searchQuery.isNotNullOrEmpty(),
                    sortItem = getSearchOrder(sortOrder)
                )
            )
            searchItems.addAll(searchResult.jobList.map { ad -> withSchool(ad, userProfile?.school) })
        }
        // The action row needs more than five items, a profile with complete personal info, and
        // all four criteria lists non-empty.
        if (searchItems.size > 5 && userProfile != null && ProfileHelper.isPersonalInfoComplete(userProfile!!)) {
            val criteria = getFilterStateLiveData().value
            if (criteria?.contractTypes?.isNotEmpty() == true &&
                criteria.torvaVo.isNotEmpty() &&
                criteria.startDates.isNotEmpty() &&
                criteria.locations.isNotEmpty()
            ) {
                val item = SearchStateAction.LoadingListItem
                // Index 6 puts the row after the header and the first five cards; with exactly six
                // items it is appended at the end, so the index never passes the list size.
                searchItems.add(6, item)
                // The same row is also pushed to searchStateAction, replacing whatever
                // saveSearchCriteria set there.
                searchStateActionLiveData.value = item
            }
        }
        return searchItems
    }
}
