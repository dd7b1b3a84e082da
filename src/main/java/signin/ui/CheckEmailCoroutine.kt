package signin.ui

import app.api.OneTimeValue
import app.api.Result
import app.errors2.CredentialsError

/**
 * Checks the entered email, or signs in with the password and the bypass token
 * once a bypass token has been received.
 */
object CheckEmailCoroutine {

    suspend operator fun invoke(viewModel: SignInViewModel) {
        // Read before anything is posted. True means the email step already returned a bypass
        // error.
        val loading = viewModel.isLoading.value ?: false
        // Clears any earlier result for observers before this attempt.
        viewModel._state.postValue(OneTimeValue(Result.Empty))
        val email = viewModel.email.value
        // A null or blank email ends the call: the step is posted again, which puts the button back with its label.
        if (email.isNullOrBlank() || email.isEmpty()) return viewModel.isLoading.postValue(loading)

        if (!loading) {
            viewModel.checkMailProcess(email)
        } else {
            val password = viewModel.password.value
            if (password.isNullOrBlank() || password.isEmpty()) return viewModel.isLoading.postValue(loading)
            val tokenBypass = viewModel.token
            val data = viewModel.signInRepository.performByPassSignIn(email, password, tokenBypass)


            (data as? Result.Success)?.let {
                // First holds the access token, second the refresh token.
                viewModel.emailCheckResult.postValue(Pair(it.data.accessToken, it.data.refreshToken))
            }

            (data as? Result.Failure)?.let {
                // Failures whose message mentions "invalid_password" become CredentialsError.
                // Other failures pass through as they are.
                val error = if (it.message.orEmpty().contains("invalid_password"))
                    CredentialsError
                else it
                viewModel._state.postValue(OneTimeValue(error))
            }
        }
    }
}
