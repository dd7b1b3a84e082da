/*
 * Dismisses one job ad through the view model's repository. It posts Empty, then TechnicalError or
 * an empty success, to the action LiveData. A success also removes the ad from the held feed, and
 * either outcome records the dismissal on both trackers.
 */
package app.home

import app.api.Result
import app.errors2.TechnicalError
import app.jobs.JobAd
import com.zenterel.core.entities.EmptyJson

class DismissJobAdCoroutine(
    private val viewModel: HomeViewModel,
    private val jobAd: JobAd,
    private val jobAdId: String
) {
    suspend operator fun invoke() {
        viewModel.jobAdActionLiveData.postValue(Result.Empty)
        val result = viewModel.shortlistRepository.dismissJobAd(jobAd.jobId)
        if (result is Result.Failure) {
            viewModel.jobAdActionLiveData.postValue(TechnicalError)
            viewModel.trackJobDismissed(false, jobAd)
        }
        if (result is Result.Success) {
            viewModel.jobAdActionLiveData.postValue(Result.Success(EmptyJson()))
            viewModel.removeJobAd(jobAdId)
            viewModel.trackJobDismissed(true, jobAd)
        }
    }
}
