package app.search

import app.api.Result
import app.errors2.TechnicalError
import app.jobs.SearchAdPage

suspend fun SearchViewModel.getNextPageSearchAd(searchId: String, response: SearchAdPage) {
    val result = searchRepository.getNextSearchAdPage(
        searchQuery = this.searchQuery,
        searchId = searchId,
        trackingOrigin = trackingOrigin,
        selectedFilters = selectedFilters
    )
    // Loaded jobs come first and the new page is appended; totalSize, token and facets come from
    // the new page only.
    val jobList = response.jobList.toMutableList()
    if (result is Result.Success) {
        jobList += result.data.jobList
        SearchAdPage(
            jobList,
            totalSize = result.data.totalSize,
            token = result.data.token,
            searchAdFacets = result.data.searchAdFacets
        ).also { newResponse ->
            searchResult = newResponse
            // LiveData.value must be set on the main thread.
            _jobAdsLiveData.value = Result.Success(buildSearchItems(newResponse))
        }
    } else _jobAdsLiveData.value = TechnicalError
}
