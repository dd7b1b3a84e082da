/*
 * Saves a job ad: publishes Loading, then calls saveJobAd on the IO context. On success it tracks
 * the toggle, records a saved event, resets the profile repository and publishes Saved; on failure
 * it publishes NotSaved. Any other result leaves Loading in place.
 */
package app.detail

import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment.AdItemEvent
import kotlinx.coroutines.withContext
import app.api.Result
import app.detail.JobDetailViewModel.BookmarkState as SavedState

internal class SaveJobCoroutine(
    private val viewModel: JobDetailViewModel,
    private val jobId: String
) {
    suspend operator fun invoke() {
        viewModel.savedStateLiveData.value = SavedState.Loading
        val result = withContext(viewModel.contextProvider.io()) {
            viewModel.homeRepository.saveJobAd(jobId)
        }
        if (result is Result.Success) {
            // The tracking flag reports whether the save succeeded.
            viewModel.trackSaveToggle(true)
            viewModel.event = AdItemEvent.SavedFromDetails
            viewModel.profileRepository.reset()
            viewModel.savedStateLiveData.value = SavedState.Saved
        }
        if (result is Result.Failure) {
            viewModel.trackSaveToggle(false)
            viewModel.savedStateLiveData.value = SavedState.NotSaved
        }
    }
}
