/*
 * Refreshes the profile through the repository and publishes the outcome to the view model's
 * profileLiveData.
 */
package app.ui.listeners

import app.api.Result
import app.profile.Profile

/**
 * Class that fetches user's profile in a coroutine
 * [ExperiencesListViewModel]
 */
internal class GetProfileCoroutine(private val viewModel: ExperiencesListViewModel) {

    /**
     * Success posts the data, failure posts null, and any other result leaves the value unchanged.
     */
    suspend fun run() {
        when (val getProfileResponse = viewModel.profileRepository.refreshProfile()) {
            is Result.Success -> viewModel.profileLiveData.postValue(getProfileResponse.data as Profile)
            is Result.Failure -> viewModel.profileLiveData.postValue(null)
            else -> Unit
        }
    }
}
