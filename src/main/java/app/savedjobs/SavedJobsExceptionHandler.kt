/*
 * Coroutine exception handler that replaces the view model's saved job ads state with
 * TechnicalError for every uncaught exception it receives.
 */
package app.savedjobs

import app.errors2.TechnicalError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SavedJobsExceptionHandler(
    private val viewModel: SavedJobsViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.savedJobAds.value = TechnicalError
    }
}
