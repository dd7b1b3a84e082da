package app.events.list

import app.errors2.TechnicalError
import app.api.OneTimeValue

class ErrorHandler(private val viewModel: EventListViewModel) : kotlin.coroutines.AbstractCoroutineContextElement(kotlinx.coroutines.CoroutineExceptionHandler), kotlinx.coroutines.CoroutineExceptionHandler {
    /**
     * Method which handle error
     * @param context the context of coroutine
     * @param exception the exception
     */
    override fun handleException(context: kotlin.coroutines.CoroutineContext, exception: Throwable) {
        // Every exception, whatever its type, posts the same TechnicalError; details are dropped.
        viewModel.eventDetailedLiveData.postValue(OneTimeValue(TechnicalError))
    }
}
