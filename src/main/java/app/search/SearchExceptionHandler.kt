/*
 * Coroutine exception handler that turns any uncaught failure in the coroutines it is installed on
 * into a TechnicalError posted to the view model's job ads LiveData.
 */
package app.search

import app.errors2.TechnicalError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import search.SearchViewModel

class SearchExceptionHandler(private val viewModel: SearchViewModel) : AbstractCoroutineContextElement(
    CoroutineExceptionHandler.Key
), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // postValue is used because the handler may run off the main thread.
        viewModel.jobAdsLiveData.postValue(TechnicalError)
    }
}
