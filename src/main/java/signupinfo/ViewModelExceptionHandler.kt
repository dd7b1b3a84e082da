/*
 * Coroutine exception handler that turns any uncaught exception in coroutines using it into a
 * TechnicalError on the view model's signUpResult.
 */
package signupinfo

import app.errors2.TechnicalError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class ViewModelExceptionHandler(private val viewModel: SignUpInfoViewModel): AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, throwable: Throwable) {
        // The throwable is discarded, so its cause is not kept.
        this.viewModel.signUpResult.value = TechnicalError
    }
}
