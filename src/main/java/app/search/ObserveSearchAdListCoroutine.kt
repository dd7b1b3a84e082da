/*
 * Mirrors each search-ad page result into jobAdsLiveData. A success is stored as searchResult,
 * whose token the paging helper later reads, and is published as built items. Failure and empty
 * results pass through unchanged, and any other result is ignored.
 */
package app.search

import app.api.Result
import app.jobs.SearchAdPage
import kotlinx.coroutines.flow.FlowCollector

class ObserveSearchAdListCoroutine(val viewModel: SearchViewModel) {
    suspend fun run() {
        val searchAdList = viewModel.searchRepository.observeSearchAdList()

        val collector = SearchAdListCollector(viewModel)
        searchAdList.collect(collector)
    }

    class SearchAdListCollector(val viewModel: SearchViewModel) : FlowCollector<Result<out SearchAdPage>> {
        override suspend fun emit(result: Result<out SearchAdPage>) = with(viewModel) {
            if (result is Result.Success) {
                result.data.let { jobAdsContainer ->
                    searchResult = jobAdsContainer
                    jobAdsLiveData.value = Result.Success(buildSearchItems(jobAdsContainer))
                }
            }
            if (result is Result.Failure) {
                jobAdsLiveData.value = result
            }
            if (result is Result.Empty) {
                jobAdsLiveData.value = result
            }
        }
    }
}
