/*
 * Coroutine exception handler for the filter view model's loading: any uncaught failure it
 * receives clears the filter list by setting filtersLiveData to null.
 */
package torvavo

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class FilterErrorHandler(private val viewModel: TorvaVoFilterViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.filtersLiveData.value = null
    }
}
