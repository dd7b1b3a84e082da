package app.deeplink2

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutines.ContextProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The [JobViewModel] holds a collection of active [Job]s.
 * @param contextProvider used for providing a [kotlin.coroutines.CoroutineContext].
 */
open class JobViewModel(protected val contextProvider: ContextProvider) : ViewModel() {

    /**
     * The collection of active [Job]s.
     */
    protected val jobs = mutableMapOf<String, Job>()

    /**
     * Runs [block] in [context] as the [Job] named [tag], cancelling the one that ran under that name before.
     */
    @MainThread
    fun launchJob(tag: String, context: CoroutineContext, block: suspend CoroutineScope.() -> Unit) {
        jobs[tag]?.cancel()
        jobs[tag] = viewModelScope.launch(context, block = block)
    }

    /**
     * Cancels all active [Job]s.
     */
    @MainThread
    final override fun onCleared() = with(jobs) {
        // Every job is cancelled before the map is cleared, so none keeps running untracked.
        values.forEach { it.cancel() }
        clear()
        super.onCleared()
    }
}
