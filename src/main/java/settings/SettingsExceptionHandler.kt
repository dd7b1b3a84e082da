/*
 * Coroutine exception handler that posts null to the view model's profile LiveData when an
 * uncaught exception reaches it.
 */
package settings

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class SettingsExceptionHandler(private val viewModel: SettingsViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.profile.postValue(null)
    }
}
