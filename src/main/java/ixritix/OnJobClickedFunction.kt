/*
 * Turns a clicked job id into navigation to job detail: the id is looked up in the fragment's view
 * model, and if the lookup or its jobAd is null the click does nothing. schoolUri gets the
 * school's logo URL, which may be null.
 */
package ixritix

import androidx.navigation.fragment.findNavController
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.home.job.latest.IxriTixFragment

class OnJobClickedFunction(
        val receiver: IxriTixFragment
) : Function1<String, Unit> {
    override fun invoke(jobId: String) {
        receiver.viewModel.findJobAdById(jobId)?.jobAd?.let { jobAd ->
            receiver.findNavController()
                    .navigate(IxriTixDirections.toJobDetailAction(
                            detailItemVD = DetailedAdViewData.toJobOffer(jobAd),
                            schoolUri = receiver.viewModel.school?.logoUrl,
                            openedFromContext = "job_alert"
                    ))
        }
    }
}
