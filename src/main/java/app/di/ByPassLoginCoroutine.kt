/*
 * Runs the post-login flow of LoadingCredentialsViewModel with tokens supplied directly, without
 * any sign-in request. It first posts Result.Empty to uiState, then wraps the tokens in a
 * Result.Success and hands them to retrieveCookieFromToken, just as a successful sign-in would.
 */
package app.di

import app.api.OneTimeValue
import app.api.Result
import app.model.ConnectData

class ByPassLoginCoroutine(
    private val viewModel: LoadingCredentialsViewModel,
    private val accessToken: String,
    private val refreshToken: String
) {
    suspend operator fun invoke() {
        viewModel.uiState.postValue(OneTimeValue(Result.Empty))

        val result = Result.Success(ConnectData(accessToken, 3600, refreshToken, "Bearer"))

        viewModel.retrieveCookieFromToken(result)
    }
}
