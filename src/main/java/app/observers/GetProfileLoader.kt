package app.observers

import app.api.OneTimeValue
import app.api.Result

class GetProfileLoader(
    private val viewModel: EventDetailViewModel
) {
    /**
     * Only a successful refresh is published. Failure and Empty leave profileData unchanged.
     */
    suspend fun load()
    {
        val resourceResult = viewModel.originalProfileRepository.refreshProfile()
        if (resourceResult is Result.Success) {
            viewModel.profileData.value = OneTimeValue(resourceResult.data)
        }
    }
}
