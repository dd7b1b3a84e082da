/*
 * A coroutine exception handler that answers any uncaught job failure by clearing the view model's
 * resume LiveData to null.
 */
package app.resume

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ClearStateErrorHandler(private val viewModel: ResumeViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    /**
     * The exception is neither logged nor rethrown.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.resumeLiveData.value = null
    }
}
