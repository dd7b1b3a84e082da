/*
 * Signs in with the given value through the view model's signInRepository and routes the result.
 * Success goes through retrieveCookieFromToken and empty fields go through getConnectUserInfo,
 * while account-not-found, locked and credential errors are posted to uiState as they are.
 */
package app.di

import app.api.OneTimeValue
import app.api.Result
import app.errors2.AccountLockedError
import app.errors2.AccountNotFoundError
import app.errors2.CredentialsError
import app.errors2.EmptyFieldsError
import app.errors2.TechnicalError
import logging.Logger

class PerformLoginFromWebViewCoroutine(
    private val viewModel: LoadingCredentialsViewModel,
    private val email: String
) {
    suspend operator fun invoke() {
        // Marks the flow as started before the sign-in call returns.
        viewModel.uiState.postValue(OneTimeValue(Result.Empty))
        // AccountLockedError and CredentialsError also log their message at verbose level. Any
        // other result is posted as TechnicalError, and its message is logged after a cast to
        // Result.Failure.
        when (val result = viewModel.signInRepository.performSignIn(email)) {
            is Result.Success -> viewModel.retrieveCookieFromToken(result)
            is EmptyFieldsError -> viewModel.getConnectUserInfo("")
            is AccountNotFoundError -> viewModel.uiState.postValue(
                OneTimeValue(
                    AccountNotFoundError
                )
            )
            is AccountLockedError -> {
                viewModel.uiState.postValue(OneTimeValue(AccountLockedError))
                Logger.v(result.message)
            }
            is CredentialsError -> {
                viewModel.uiState.postValue(OneTimeValue(CredentialsError))
                Logger.v(result.message)
            }
            else -> {
                viewModel.uiState.postValue(OneTimeValue(TechnicalError))
                Logger.v((result as Result.Failure).message)
            }
        }
    }
}
