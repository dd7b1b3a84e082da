/*
 * Fetches the page after searchId for the current query, with no location or facets, and appends
 * its jobs to those already in response. The merged page keeps the new page's total, token and
 * facets, and it becomes searchResult and is rebuilt into jobAds. A failure is only logged and
 * leaves both unchanged.
 */
package app.search

import app.api.Result
import app.jobs.SearchAdPage
import jobsearch.SearchViewModel
import logging.Logger

suspend fun SearchViewModel.getNextPageSearchAd(searchId: String, response: SearchAdPage) {
    val result = searchRepository.getNextSearchAdPage(
        keywords = this.searchQuery.orEmpty(),
        location = "",
        token = searchId,
        facets = emptyList()
    )
    val jobList = response.jobList.toMutableList()
    if (result is Result.Success) {
        jobList += result.data.jobList
        SearchAdPage(
            jobList,
            totalSize = result.data.totalSize,
            token = result.data.token,
            facets = result.data.facets
        ).also { newResponse ->
            searchResult = newResponse
            jobAds.value = buildSearchItems(newResponse)
        }
    } else Logger.error("next search page: $result")
}
