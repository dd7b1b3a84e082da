/*
 * Watches easyApplyFlow. When the flag differs from searchRepository.hasMore(), it runs a
 * SetEasyApplyContinuation on that repository inside withLoading and passes the new flag.
 */
package app.search.filter

import app.search.repository.SetEasyApplyContinuation
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce

class EasyApplyObserver(val viewModel: FilterViewModel) {

    @FlowPreview
    suspend operator fun invoke() {
        // debounce(300) drops values that are replaced within 300 ms, so rapid toggles such as on,
        // off, on collect only the final true.
        viewModel.easyApplyFlow.debounce(300).collect { isChecked ->
            val isStateSame = viewModel.searchRepository.hasMore() == isChecked
            if (!isStateSame) {
                with(viewModel) {
                    val safeQuery = pendingSearchQuery
                    val locations = selectedLocationIds.toList()
                    val continuation = SetEasyApplyContinuation(
                        viewModel.searchRepository,
                        null,
                        null
                    )
                    searchRepository.withLoading(isChecked) { continuation() }
                }
            }
        }
    }
}
