/*
 * Defines a searcher that runs queries within its own coroutine scope and job, and exposes loading
 * state, results and errors as observable values.
 */
package searcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import observable.ObservableValue

interface Searcher<R : Any> {

    val scope: CoroutineScope

    val job: Job

    fun setQuery(query: String)

    suspend fun search(): R

    val isLoading: ObservableValue<Boolean>
    val result: ObservableValue<R>
    val errors: ObservableValue<Throwable>
}
