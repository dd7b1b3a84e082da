/*
 * Runs job-ad searches against the remote data source and publishes each outcome through a state
 * flow, while the SearchStore it wraps keeps the filter state. loadSearchAds first publishes Empty
 * and makes sure saved job ids are cached. It then builds the request from the current search
 * state and query, and publishes the mapped result or TechnicalError. observeFilterWithResults
 * joins those results with the store's filter results.
 */
package app.search.repository

import app.api.Result
import app.errors2.TechnicalError
import app.jobs.SearchAdPage
import app.status.AppStatus
import app.util.SearchResults
import app.util.mapSuccess
import app.util2.toProfileRequest
import com.zenterel.core.entities.job.SearchAdResponse
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import logging.Logger
import search.filter.SearchFilter

class SearchRepository(
    private val dataSource: SearchRemoteDataSource,
    val filterRepository: SearchStore
) : SearchStore by filterRepository {

    private val settings = AppStatus
    /**
     * Holds the last keywords; loadSearchAds changes it only when given non-null keywords.
     */
    var query = ""
        private set
    /**
     * Starts as null so observeSearchResults emits nothing until the first load sets a value.
     */
    private val results = MutableStateFlow<Result<SearchAdPage>?>(null)
    /**
     * Seeded from the cached ids at construction; getSavedJobs refreshes it after a fetch.
     */
    val savedJobIds = MutableStateFlow(getSavedJobIds())

    fun observeFilterWithResults(): Flow<Result<SearchFilter>?> {
        // Failed or empty search results pass through as they are. On success the filters are
        // merged only if they also succeeded; otherwise the filter value, which may be null, is
        // emitted unchanged.
        return combine(observeResults(), observeSearchResults()) { availableFilters, searchResult ->
            when (searchResult) {
                is Result.Failure -> Result.Failure(searchResult.code, searchResult.message)
                Result.Empty -> Result.Empty
                is Result.Success -> {
                    when (availableFilters) {
                        is Result.Success -> {
                            filterRepository.mergeResults(availableFilters, searchResult)
                        }
                        else -> {
                            availableFilters
                        }
                    }
                }
            }
        }
    }

    fun observeSearchResults(): Flow<Result<SearchAdPage>> {
        return results.filterNotNull()
    }

    private object SearchAdMapper : (SearchAdResponse) -> SearchAdPage {
        override fun invoke(input: SearchAdResponse): SearchAdPage {
            return SearchResults.toSearchResult(input)
        }
    }

    /**
     * Returns the page to the caller without touching results. The filter request is built from
     * the stored query, while the keywords argument is sent as the query text.
     */
    suspend fun getNextSearchAdPage(keywords: String, location: String, token: String, facets: List<String>): Result<SearchAdPage> {
        getSavedJobs()
        val filterRequest = getSearchState().toProfileRequest(query)
        val page = getSearchState()
        return dataSource.getSearchAds(
            query = keywords,
            page = token,
            filters = filterRequest,
            studentId = filterRequest.studentSchoolId.orEmpty(),
            partenairesId = listOfNotNull(filterRequest.studentSchoolId),
            placeAppliedWithJT = page.easyApply,
            privateJob = page.exclusive,
            partnersOnly = page.partner
        ).mapSuccess(SearchAdMapper)
    }

    suspend fun getSavedJobs() {
        // Ids are fetched only while the cache is null, so a failed fetch leaves it null and the
        // next call retries.
        if (settings.savedJobIds != null) {
            return
        }
        val result = dataSource.getSavedJobs()
        if (result is Result.Success) {
            // A response without ids still caches an empty set, so no further fetch happens.
            result.data.jobAdsIds?.toSet().let { ids ->
                settings.savedJobIds = (ids ?: emptySet()).toMutableSet()
                savedJobIds.value = getSavedJobIds()
            }
        }
    }

    fun getSavedJobIds(): Set<String> {
        // Returns a copy, so callers cannot change the cached set through it.
        return (settings.savedJobIds ?: emptySet()).toSet()
    }

    suspend fun loadSearchAds(keywords: String?, location: String?, token: String?, facets: List<String>?) {
        // Publishing Empty first lets observers show a loading state while the request runs.
        results.value = Result.Empty
        // This call is outside the try, so its exceptions reach the caller rather than becoming
        // TechnicalError.
        getSavedJobs()
        // Null keywords rerun the previous query.
        if (keywords != null) {
            query = keywords
        }
        try {
            val filterRequest = getSearchState().toProfileRequest(query)
            val page = getSearchState()
            val result = dataSource.getSearchAds(
                query = query,
                page = token,
                filters = filterRequest,
                studentId = filterRequest.studentSchoolId.orEmpty(),
                partenairesId = listOfNotNull(filterRequest.studentSchoolId),
                placeAppliedWithJT = page.easyApply,
                privateJob = page.exclusive,
                partnersOnly = page.partner
            ).mapSuccess(SearchAdFallbackMapper)
            // A load cancelled for a newer one (its failure is the cancel) leaves the newer one's result in place
            if (currentCoroutineContext().isActive) results.value = result
        } catch (e: Throwable) {
            Logger.error("Error in loadSearchAds due to ${e.message}")
            // Errors from building the request or from the remote call are logged and published as
            // a technical error.
            results.value = TechnicalError
        }
    }

    /**
     * Used by loadSearchAds; it converts the same way as SearchAdMapper, which getNextSearchAdPage
     * uses.
     */
    private object SearchAdFallbackMapper : (SearchAdResponse) -> SearchAdPage {
        override fun invoke(input: SearchAdResponse): SearchAdPage {
            return SearchResults.toSearchResult(input)
        }
    }
}
