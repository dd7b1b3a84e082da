/*
 * Coroutine exception handler that reacts to an uncaught failure by setting the view model's
 * filter list to null, so observers see no filters.
 */
package languagefilter

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ErrorHandler(private val viewModel: LanguageFilterViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.mutableFilters.value = null
    }
}
