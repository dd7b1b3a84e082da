package jobsearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.TrackEvent
import app.analytics2.AnalyticsTracker
import app.deeplink2.LaunchViewModel
import app.api.Result
import app.jobs.JobAd
import app.jobs.SearchAdPage
import app.jobsearch.view.JobSearchItem
import app.jobsearch.view.JobSearchListItem
import app.jobsearch.view.LoadingItem
import app.jobsearch.view.NoResultsItem
import app.jobsearch.view.SearchFeedItem
import app.jobsearch.view.SizeSearchItem
import app.profile.Profile
import app.search.repository.SearchRepository
import app.status.AppStatus
import com.zenterel.core.entities.profile.ContractType
import coroutines.DefaultCoroutineProvider
import home.HomeRepository
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import search.filter.SelectedFilters
import search.sort.SortOption
import user.profile.ProfileRepository
import app.analytics4.AnalyticsTracker as TrackingService
import unleash.toggles.ToggleClient as ABTesting

/**
 * The backend job search of the Search tab: the typed query and the filters of the search state give the results
 * list (a count header, the job cards, a save-criteria card, a loading row while more pages follow), sorted by
 * relevance or by date; jobs are saved from it and the filters can be saved as the profile's search criteria.
 */
class SearchViewModel(
    internal val searchRepository: SearchRepository,
    private val profileRepository: ProfileRepository,
    private val homeRepository: HomeRepository,
    val analytics: AnalyticsTracker,
    val adTracker: TrackingService,
    private val abTesting: ABTesting,
) : LaunchViewModel(DefaultCoroutineProvider) {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /** "relevance" or "time", as the sort sheet gives them. */
    var sortType = "relevance"
    var scrollPosition: Int? = null
    var searchQuery: String? = null
    var is24HourFormat = true
    var defaultCriteriaLabel = ""
    var trackingContext: String? = null
    var searchResult: SearchAdPage? = null
        internal set
    val lastSearchCursor: String? get() = searchResult?.token
    private var userProfile: Profile? = null
    /** The main criteria of the search saved from its card: its card reads it saved while they stay. */
    private var savedCriteria: List<Any>? = null

    internal val jobAds = MutableLiveData<List<SearchFeedItem>>()
    val jobAdsLazy = lazy<LiveData<List<SearchFeedItem>>> { jobAds }
    private val query = MutableLiveData<String>()
    val searchQueryLiveData = lazy<LiveData<String>> { query }
    private val filterCount = MutableLiveData<Int>()
    val actionLazy = lazy<LiveData<Int>> { filterCount }
    private val savedIds = MutableLiveData<Set<String>>()

    /** Whether the last search failed: the screen then says so and offers to retry it. */
    val searchFailed = MutableLiveData(false)

    /** The query typed in the search field; setting it searches. */
    val searchQueryInput = QueryInput()

    /** The filters the search state holds, read again when the screen comes back from the filter screens. */
    val filterManager = FilterManager()

    /** Tells the screen whether the user is signed in, while it is shown. */
    val profileSync = ProfileSync()

    init {
        viewModelScope.launch {
            searchRepository.observeSearchState().collect { filters ->
                filterCount.value = countFilters(filters)
            }
        }
        viewModelScope.launch {
            searchRepository.observeSearchResults().collect { result ->
                if (result is Result.Success) {
                    searchResult = result.data
                    savedIds.value = searchRepository.getSavedJobIds()
                    jobAds.value = buildSearchItems(result.data)
                }
                // A failed search lists nothing: the results of another query would read as its own
                if (result is Result.Failure) jobAds.value = emptyList()
                if (result !is Result.Empty) searchFailed.value = result is Result.Failure
            }
        }
    }

    fun getFilterState(): LiveData<Set<String>> = savedIds

    /** The next page of results is loaded under this job's name, its failure logged by [errorHandler]. */
    val nextPageSearchResultJobName = "nextPageSearchResult"
    val errorHandler = CoroutineExceptionHandler { _, error -> Logger.error(error) }

    private val suggestions = MutableLiveData<List<String>>()

    /** Query suggestions; the backend search gives none. */
    fun getSuggestions(): LiveData<List<String>> = suggestions

    private val seenAds = mutableSetOf<String>()

    /** Tracks once that a job ad of the results was shown. */
    fun trackSearchAdImpression(adId: String) {
        if (seenAds.add(adId)) adTracker.trackEvent(TrackEvent("job_ad_seen", "search", data = mapOf("job_ad_id" to adId)))
    }

    fun isConnected(): Boolean = profileRepository.isLoggedIn()

    /** A new query searches from its first page; the same query again does nothing. */
    fun onSearchQueryChanged(newQuery: String) {
        if (newQuery == query.value) return
        searchQuery = newQuery
        query.value = newQuery
        load()
    }

    /** Searches again with the current query and filters, the student's school joined to them, and loads the filter options. */
    fun updateSearchParams() {
        viewModelScope.launch {
            if (userProfile == null) userProfile = (profileRepository.getProfile() as? Result.Success)?.data
            userProfile?.let { joinSchool(it) }
            load()
            searchRepository.clearFilters()
        }
    }

    /**
     * The student's school (the search's partner filter keeps its partner companies' jobs) and courses join the
     * search, once and again after a reset has dropped them; the chosen filters stay.
     */
    private suspend fun joinSchool(profile: Profile) {
        val filters = searchRepository.getSearchState()
        if (filters.studentSchoolId == profile.school.uuid) return
        searchRepository.setFilters(
            filters.torvaVo, filters.contractTypes.filterNotNull(), filters.locations, profile.school.uuid, profile.courses.map { it.id }
        )
        // setFilters empties the start dates
        searchRepository.setStartDates(filters.startDates)
    }

    fun reloadRequestListener() = load()

    /** The same search in the chosen order: "time" sorts the newest first. */
    suspend fun reloadResults(sortType: String) {
        searchRepository.setFiltersVisible(sortType == "time")
        searchRepository.loadSearchAds(searchQuery.orEmpty(), null, null, null)
    }

    /** Saves the job, or unsaves it when it is saved (the backend toggles), and updates the saved marks. */
    fun refreshSavedJobs(adId: String) {
        viewModelScope.launch {
            val ids = AppStatus.savedJobIds ?: mutableSetOf<String>().also { AppStatus.savedJobIds = it }
            val saved = adId in ids
            if (homeRepository.saveJobAd(adId) is Result.Success) {
                if (saved) ids.remove(adId) else ids.add(adId)
                savedIds.value = searchRepository.getSavedJobIds()
            }
        }
    }

    /** Drops a job that another screen dismissed from the list shown. */
    fun removeAd(adId: String) {
        jobAds.value = jobAds.value?.filterNot { it is JobSearchItem && it.id == adId }
    }

    /**
     * Saves the search's filters as the profile's search criteria: its contract types, position categories (their
     * sub-categories), locations and first start date; the other criteria stay as they were.
     */
    fun saveSearchCriteria(): Job? {
        val filters = searchRepository.getSearchState()
        return viewModelScope.launch {
            val profile = userProfile ?: (profileRepository.getProfile() as? Result.Success)?.data ?: return@launch
            userProfile = profile
            val old = profile.searchCriteria
            val contractTypes = filters.contractTypes.filterNotNull().flatMap { filter ->
                filter.subCategories.ifEmpty { listOf(filter) }
            }.mapNotNull { filter ->
                if (filter.key != null && filter.name != null) ContractType(filter.key, filter.name, "") else null
            }
            val newCriteria = old.copy(
                startDate = filters.startDates.firstOrNull()?.let { startDate(it.key) } ?: old.startDate,
                contractTypes = contractTypes,
                locations = filters.locations,
                torvaVo = filters.torvaVo.flatMap { it.subCategories }
            )
            // The card reads the search saved at once, and offers to save it again if the save fails
            savedCriteria = mainCriteria(filters)
            showSaveCard(JobSearchListItem.EmptyListItem)
            val result = profileRepository.saveSettings(newCriteria)
            if (result is Result.Success) userProfile = result.data else {
                savedCriteria = null
                showSaveCard(JobSearchListItem.LoadingListItem)
            }
        }
    }

    private fun showSaveCard(card: JobSearchListItem) {
        jobAds.value = jobAds.value?.map { if (it is JobSearchListItem) card else it }
    }

    /** A start date filter's key as a date: "0" (as soon as possible) is this month, "2027_02" February 2027. */
    private fun startDate(key: String): String {
        val calendar = Calendar.getInstance()
        if (key != "0") {
            val (year, month) = key.split("_").map(String::toInt)
            calendar.set(year, month - 1, 1)
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(calendar.time)
    }

    private fun load() {
        viewModelScope.launch {
            searchRepository.loadSearchAds(searchQuery.orEmpty(), null, null, null)
        }
    }

    /** Each choice counts once: a category's sub-categories (those named, for job categories), each item of the
     * other lists, and each switch on. */
    private fun countFilters(filters: SelectedFilters): Int = with(filters) {
        contractTypes.size + studyLevel.size + torvaVo.flatMap { it.subCategories }.count { it.name != null } + locations.size +
            companySectors.sumOf { it.subCategories.size } + businessTypes.size + startDates.size + workExperienceCodes.size +
            locales.size + contractDurations.size + schoolIds.size + tags.size + excludedCountries.size + remoteTypes.size +
            listOf(easyApply, exclusive, partner).count { it }
    }

    /**
     * An empty page gives the no-results row alone; otherwise the count header and the jobs, the save-criteria card
     * after the fifth job when the main criteria are all set, and a loading row when more pages follow.
     */
    internal fun buildSearchItems(page: SearchAdPage): List<SearchFeedItem> {
        if (page.jobList.isEmpty()) return listOf(NoResultsItem)
        val sort = if (sortType == "time") SortOption.MostRecentSort(true) else SortOption.RelevantSort(true)
        val items = mutableListOf<SearchFeedItem>(SizeSearchItem(page.totalSize, !searchQuery.isNullOrEmpty(), sort))
        items.addAll(page.jobList.map(::toItem))
        val filters = searchRepository.getSearchState()
        if (items.size > 5 && filters.contractTypes.isNotEmpty() && filters.torvaVo.isNotEmpty() &&
            filters.startDates.isNotEmpty() && filters.locations.isNotEmpty()
        ) {
            items.add(6, if (mainCriteria(filters) == savedCriteria) JobSearchListItem.EmptyListItem else JobSearchListItem.LoadingListItem)
        }
        if (!page.token.isNullOrEmpty()) items.add(LoadingItem)
        return items
    }

    private fun mainCriteria(filters: SelectedFilters) = with(filters) { listOf(contractTypes, torvaVo, startDates.map { it.key }, locations) }

    private fun toItem(ad: JobAd) = JobSearchItem(
        ad.jobId, ad.title, ad.companyName, ad.companyId, ad.locationInfo, ad.contractType, ad.companyLogo,
        ad.privateOffer, ad.firstActivatedAt, ad.isEarlyApplicant, ad.matchedCriteria, ad.locations, ad.applyType,
        userProfile?.school, ad.isPartner
    )

    inner class QueryInput {
        fun setQuery(text: String) = onSearchQueryChanged(text)
    }

    inner class FilterManager {
        val filterState = MutableLiveData<SelectedFilters>()

        fun computeFilterState(): SelectedFilters = searchRepository.getSearchState()
    }

    inner class ProfileSync {
        private var job: Job? = null

        fun start(onConnected: (Boolean) -> Unit) {
            job?.cancel()
            job = viewModelScope.launch {
                profileRepository.refreshProfile()
                onConnected(isConnected())
            }
        }

        fun stop() {
            job?.cancel()
            job = null
        }
    }
}
