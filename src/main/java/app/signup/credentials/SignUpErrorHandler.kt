/*
 * Coroutine exception handler for the sign-up credentials view model. Any uncaught exception in a
 * coroutine that runs with it sets emailAvailable to true.
 */
package app.signup.credentials

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class SignUpErrorHandler(
    private val viewModel: SignUpCredentialsViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    // A failed email check does not block the user
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // postValue is used because the handler may run on any thread.
        viewModel.emailAvailable.postValue(true)
    }
}
