/*
 * Clears the repository's filters, then combines its search state with filter results and posts
 * each outcome to _filterLiveData. A success carries the latest search state rather than the
 * result's own data. A failure becomes TechnicalError, and an empty or null result becomes
 * Result.Empty.
 */
package app.search.filter

import app.api.Result
import app.errors2.TechnicalError
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

class SearchFiltersLoader(private val viewModel: FilterViewModel) {

    suspend operator fun invoke() {

        with(viewModel.searchRepository) {

            clearFilters()

            val selectedFiltersFlow = observeSearchState()

            val filterResultFlow = observeFilterWithResults()

            val combinedFlow = selectedFiltersFlow
                .combine(filterResultFlow) { last, result ->
                    return@combine when (result) {
                        is Result.Success -> Result.Success(data = last)
                        is Result.Failure -> TechnicalError
                        Result.Empty, null -> Result.Empty
                    }
                }

            // collect suspends here for as long as the combined flow keeps emitting.
            combinedFlow.collect { state ->
                viewModel._filterLiveData.value = state
            }
        }
    }
}
