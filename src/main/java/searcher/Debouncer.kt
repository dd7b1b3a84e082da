/*
 * Keeps only the newest searcher action. Each debounce call cancels the pending job, so block runs
 * only once delay milliseconds pass without another call.
 */
package searcher

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Debouncer(private val delay: Long) {

    private var job: Job? = null

    fun <R : Any> debounce(searcher: Searcher<R>, block: suspend Searcher<R>.() -> Unit) {
        val scope = searcher.scope
        // Drop the pending call before scheduling the new one
        job?.cancel(CancellationException("Debouncer"))
        job = scope.launch {
            delay(delay)
            block(searcher)
        }
    }
}
