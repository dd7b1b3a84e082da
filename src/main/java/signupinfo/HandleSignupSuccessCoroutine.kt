package signupinfo

import app.api.Result.Success
import app.profile.Profile

class HandleSignupSuccessCoroutine(
    private val viewModel: SignUpInfoViewModel,
    private val response: Success<Profile>
) {
    /**
     * signUpResult is emitted only after the rollouts are fetched. A failed fetch emits
     * nothing.
     */
    suspend operator fun invoke() {
        val result = viewModel.profileRepository.fetchRollouts()
        if (result is Success) {
            viewModel.signUpResult.value = response
        }
    }
}
