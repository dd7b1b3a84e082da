/*
 * Unsaves a job ad by calling dismissJobAd on the IO context after publishing Loading. Success
 * records an unsaved event, invalidates the profile repository and publishes NotSaved; failure
 * restores Saved. Both outcomes call trackFollowToggle with the success flag, and any other result
 * leaves Loading.
 */
package app.detail

import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment.AdItemEvent
import kotlinx.coroutines.withContext
import app.api.Result
import app.detail.JobDetailViewModel.BookmarkState as SavedState

internal class UnsaveJobCoroutine(
    private val viewModel: JobDetailViewModel,
    private val jobId: String
) {
    suspend operator fun invoke() {
        viewModel.savedStateLiveData.value = SavedState.Loading

        val result = withContext(viewModel.contextProvider.io()) {
            viewModel.homeRepository.dismissJobAd(jobId)
        }

        if (result is Result.Success) {
            viewModel.trackFollowToggle(true)
            viewModel.event = AdItemEvent.UnSavedFromDetails
            viewModel.profileRepository.invalidate()
            viewModel.savedStateLiveData.value = SavedState.NotSaved
        }
        if (result is Result.Failure) {
            viewModel.trackFollowToggle(false)
            viewModel.savedStateLiveData.value = SavedState.Saved
        }
    }
}
