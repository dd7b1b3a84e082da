/*
 * Refreshes the profile through the view model's repository and, on success, copies it, its
 * school, names and any positive graduation year into the view model on the main context.
 */
package signupinfo

import app.api.Result.Success
import kotlinx.coroutines.withContext

class GetProfileInfoCoroutine(private val viewModel: SignUpInfoViewModel) {
    suspend operator fun invoke() {
        val profileResult = viewModel.profileRepository.refreshProfile()
        if (profileResult is Success) {
            withContext(viewModel.contextProvider.main()) {
                viewModel.profile = profileResult.data
                viewModel.school = profileResult.data.school
                viewModel.firstName.value = profileResult.data.firstName
                viewModel.lastName.value = profileResult.data.lastName
                if (profileResult.data.yearOfGraduation > 0) {
                    viewModel.promotionYearState.value = profileResult.data.yearOfGraduation
                }
            }
        }
        // The result is published on success and failure alike, after the fields above are set.
        viewModel.profileInfoData.value = profileResult
    }
}
