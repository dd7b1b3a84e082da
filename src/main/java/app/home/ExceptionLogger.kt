package app.home

import app.errors2.TechnicalError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Reports any uncaught coroutine error to the view model as a technical error.
 */
class ExceptionLogger(private val viewModel: HomeViewModel) :
        CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {

    /**
     * Context and exception are ignored, and every failure posts the same TechnicalError.
     * postValue is usable from any thread.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.adFeedLiveData.postValue(TechnicalError)
    }
}
