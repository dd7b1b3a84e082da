/*
 * Coroutine exception handler that, on any uncaught exception, posts a Failure to the view model's
 * profile state and drops its cached profile.
 */
package settings

import app.api.Result
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ProfileExceptionHandler(private val viewModel: SettingsCommunicationsViewModel) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        viewModel.profileState.postValue(Result.Failure())
        viewModel.profile = null
    }
}
