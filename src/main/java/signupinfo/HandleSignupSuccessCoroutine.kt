package signupinfo

import app.api.Result.Success
import app.profile.Profile

class HandleSignupSuccessCoroutine(
    private val viewModel: SignUpInfoViewModel,
    private val response: Success<Profile>
) {
    /**
     * signUpResult is emitted only after the stored profile is deleted. A failed delete emits
     * nothing.
     */
    suspend operator fun invoke() {
        val result = viewModel.profileRepository.deleteProfile()
        if (result is Success) {
            viewModel.signUpResult.value = response
        }
    }
}
