package app.detail

import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment.AdItemEvent
import kotlinx.coroutines.withContext
import app.api.Result
import app.detail.JobDetailViewModel.SavedState

internal class UnsaveJobCoroutine(
    private val viewModel: JobDetailViewModel,
    private val jobId: String
) {
    suspend operator fun invoke() {
        // Loading is published first. Success sets NotSaved and failure restores Saved.
        viewModel.savedStateLiveData.value = SavedState.Loading

        val result = withContext(viewModel.contextProvider.ioDispatcher()) {
            viewModel.homeRepository.unsaveJob(jobId)
        }

        if (result is Result.Success) {
            // Tracking records the outcome: true on success, false on failure.
            viewModel.trackFollowToggle(true)
            viewModel.itemState = AdItemEvent.UnSavedFromDetails
            viewModel.profileRepository.invalidate()
            viewModel.savedStateLiveData.value = SavedState.NotSaved
        }
        if (result is Result.Failure) {
            viewModel.trackFollowToggle(false)
            viewModel.savedStateLiveData.value = SavedState.Saved
        }
    }
}
