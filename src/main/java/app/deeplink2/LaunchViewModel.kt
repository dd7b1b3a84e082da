package app.deeplink2

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutines.ContextProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class LaunchViewModel(val contextProvider: ContextProvider) : ViewModel() {

    /**
     * Keyed by job title; at most one job is tracked per title.
     */
    val jobs = mutableMapOf<String, Job>()
    val defaultJobTitle = "uniqueJob"

    /**
     * Launches an isolated coroutine. If there's an active [Job] running under [jobTitle],
     * that job gets [cancelled][Job.cancel] and then the new coroutine gets executed.
     *
     * @param coroutineContext The context which this coroutine should be executed in.
     * @param jobTitle The tag used for identifying this coroutine. If not supplied the [defaultJobTitle]
     * value is used.
     * @param key An optional element added to the [coroutineContext].
     * @param block the logic to be executed inside the coroutine scope.
     */
    @MainThread
    fun launchJob(
            coroutineContext: CoroutineContext = contextProvider.defaultContext(),
            jobTitle: String = defaultJobTitle,
            key: CoroutineContext.Element? = null,
            block: suspend CoroutineScope.() -> Unit
    ) = with(jobs) {
        get(jobTitle)?.cancel()
        // Replaces any earlier job under this title. A finished job stays in the map until
        // replaced or cleared. key, when given, is added on top of coroutineContext.
        this[jobTitle] = viewModelScope.launch(
                context = if (key != null) coroutineContext + key else coroutineContext
        ) { launchCoroutine(jobTitle, block) }
    }

    /**
     * Cancels all active [Job]s.
     */
    @MainThread
    override fun onCleared() = with(jobs) {
        // Cancel before clear, so no job is left running after its map entry is gone.
        values.forEach { it.cancel() }
        clear()
        super.onCleared()
    }

    companion object {
        /** Runs [block] as [viewModel]'s job, [loading] true while it runs, then [error] holding its failure or null. */
        fun launch(
            viewModel: LaunchViewModel,
            loading: MutableLiveData<Boolean>,
            error: MutableLiveData<Throwable?>,
            block: suspend () -> Unit,
        ) = viewModel.launchJob {
            loading.postValue(true)
            error.postValue(runCatching { block() }.onFailure { if (it is CancellationException) throw it }.exceptionOrNull())
            loading.postValue(false)
        }
    }
}
