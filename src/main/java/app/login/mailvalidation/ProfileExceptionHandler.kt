/*
 * Catches uncaught exceptions in coroutines launched with it and reports them to the
 * mail-validation view model as a failed profile load.
 */
package app.login.mailvalidation

import app.api.OneTimeValue
import app.api.Result
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class ProfileExceptionHandler(private val viewModel: MailValidationViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The failure carries no code or data, only the exception message, which may itself be
        // null.
        viewModel.profileLiveData.value = OneTimeValue(Result.Failure(null, message = exception.message))
    }
}
