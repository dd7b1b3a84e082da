package app.search.filter

import kotlinx.coroutines.flow.collect

/**
 * Observes search results and forwards them to the jobs live data.
 */
class SearchResultLoader(private val viewModel: FilterViewModel) {

    suspend operator fun invoke() {

        val resultFlow = viewModel.searchRepository.observeSearchResults()

        // Each emitted result overwrites the jobs value; this suspends until the repository flow
        // completes.
        resultFlow.collect { result ->
            viewModel._jobsLiveData.value = result
        }
    }
}
