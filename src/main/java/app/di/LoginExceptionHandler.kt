/*
 * Coroutine exception handler bound to one LoadingCredentialsViewModel. It registers under the
 * CoroutineExceptionHandler key, so a coroutine launched with it in its context reports uncaught
 * exceptions here, and they are posted as a Result.Failure on uiState.
 */
package app.di

import app.api.OneTimeValue
import app.api.Result
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoginExceptionHandler(private val viewModel: LoadingCredentialsViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The exception itself is dropped and only its message is kept; a null message gives a
        // Failure whose message is null.
        viewModel.uiState.postValue(
            OneTimeValue(
                Result.Failure(
                    cause = null,
                    message = exception.message
                )
            )
        )
    }
}
