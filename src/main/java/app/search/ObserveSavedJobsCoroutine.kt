/*
 * Publishes each emitted set of saved job ids to suggestionsLiveData as a mutable list, with the
 * collector wrapped by im.`x_2$a` before collecting.
 */
package app.search

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class ObserveSavedJobsCoroutine(val viewModel: SearchViewModel) {
    suspend fun run() {
        viewModel.searchRepository.savedJobIds.collect(im.`x_2$a`(SavedJobsCollector(viewModel)))
    }

    class SavedJobsCollector(val viewModel: SearchViewModel) : FlowCollector<Set<String>> {
        override suspend fun emit(savedJobIds: Set<String>) {
            // LiveData values must be set on the main thread.
            withContext(viewModel.dispatcherProvider.main()) {
                viewModel.suggestionsLiveData.value = savedJobIds.toMutableList()
            }
        }
    }
}
