package app.deeplink2

import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import coroutines.ContextProvider
import kotlinx.coroutines.Job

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
