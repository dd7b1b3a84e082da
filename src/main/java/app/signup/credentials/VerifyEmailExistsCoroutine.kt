/*
 * Checks the entered username with the sign-up repository and stores the answer in emailAvailable.
 */
package app.signup.credentials

import app.api.Result

suspend fun verifyEmailExistsCoroutine(viewModel: SignUpCredentialsViewModel) {
    // A null username skips the check entirely; a null school id is still passed to verifyEmail.
    viewModel.usernameInput.value?.let { email ->
        viewModel.school?.id.run {
            val response = viewModel.signUpRepository.verifyEmail(email, this)
            // Only a Success carrying isValid false can make this false; any other result counts
            // as available.
            viewModel.emailAvailable.value =
                if (response is Result.Success) response.data.isValid else true
        }
    }
}
