/*
 * Rejects a shortlist offer: the item list is first cleared to a placeholder and published, then
 * the rejection runs on the IO context. Success marks the apply state Refused, tracks the answer,
 * records a rejected event and, for shortlist ad data, sets the status to dismissed; failure marks
 * Error. Both outcomes strip default items and refetch details before emitting a one-time apply
 * state.
 */
package app.detail

import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.core.entities.job.JobStatus
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment.AdItemEvent
import kotlinx.coroutines.withContext
import app.api.OneTimeValue
import app.api.Result

internal class RejectShortlistCoroutine(
    private val viewModel: JobDetailViewModel,
    private val stickyApply: ShortlistStickyApply
) {
    suspend operator fun invoke() {
        // Clearing before addPlaceholder means only what it adds is shown while the request runs.
        viewModel.items.clear()
        viewModel.addPlaceholder(viewModel.items)
        viewModel.itemsLiveData.value = viewModel.items

        val result = withContext(viewModel.contextProvider.io()) {
            viewModel.homeRepository.rejectShortlist(stickyApply.id)
        }
        if (result is Result.Success) {
            viewModel.applyStatus = ApplyState.Refused
            viewModel.trackShortlistAnswer(false, stickyApply.id)
            viewModel.event = AdItemEvent.ShortlistAnsweredRejected
            // The status is only rewritten when the ad data is already a shortlist's.
            viewModel.adViewData.let {
                if (it is DetailedAdViewData.DetailedShortlistViewData) {
                    viewModel.adViewData =
                        it.copy(status = JobStatus.STATUS_DISMISSED)
                }
            }
            viewModel.removeDefaultItems(viewModel.items)
            viewModel.fetchDetails()
            viewModel.applyStatusLiveData.value = OneTimeValue(ApplyState.Refused)
        }
        if (result is Result.Failure) {
            viewModel.removeDefaultItems(viewModel.items)
            viewModel.applyStatus = ApplyState.Error
            viewModel.fetchDetails()
            viewModel.applyStatusLiveData.value = OneTimeValue(ApplyState.Error)
        }
    }
}
