/*
 * Refreshes the profile through the repository and, only on success, publishes it as a one-shot
 * value on profileData; any other result leaves profileData unchanged.
 */
package app.observers

import app.api.OneTimeValue
import app.api.Result

class GetProfileLoader(
    private val viewModel: EventDetailsViewModel
) {
    suspend fun load()
    {
        val resourceResult = viewModel.profileRepository.refreshProfile()
        if (resourceResult is Result.Success) {
            viewModel.profileData.value = OneTimeValue(resourceResult.data)
        }
    }
}
