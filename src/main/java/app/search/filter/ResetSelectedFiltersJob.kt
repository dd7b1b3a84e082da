/*
 * Resets filters by running a ResetFiltersContinuation, built on the view model's
 * searchRepository, through that repository's execute.
 */
package app.search.filter

import app.search.repository.ResetFiltersContinuation

class ResetSelectedFiltersJob(private val viewModel: FilterViewModel) {

    suspend operator fun invoke() {
        with(viewModel) {
            val safeQuery = viewModel.pendingSearchQuery
            val locations = selectedLocationIds.toList()
            val continuation = ResetFiltersContinuation(
                viewModel.searchRepository, null, null
            )
            // The lambda wrapper lets execute decide when the continuation runs.
            searchRepository.execute { continuation() }
        }
    }
}
