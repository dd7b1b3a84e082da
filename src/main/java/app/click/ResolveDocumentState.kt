package app.click

import app.api.OneTimeValue
import app.profile.Profile
import app.resume.ResumeViewModel
import app.resume.UploadResumeState
import app.util.isResumeUploaded
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment

internal class ResolveDocumentState(
    private val fragment: SimplifiedApplicationFragment
) : (Profile?, OneTimeValue<ResumeViewModel.UploadStatus>?) -> UploadResumeState {
    override operator fun invoke(
        profile: Profile?,
        uploadState: OneTimeValue<ResumeViewModel.UploadStatus>?
    ): UploadResumeState {
        // An upload status decides first, once (the view model is the activity's, and its status
        // outlives the screen): LOADING and FAILED return at once, while SUCCESS falls through to
        // the profile check.
        uploadState?.consume()?.let {
            (when (it) {
                ResumeViewModel.UploadStatus.LOADING -> UploadResumeState.UploadIdleState
                ResumeViewModel.UploadStatus.SUCCESS -> null
                ResumeViewModel.UploadStatus.FAILED -> UploadResumeState.UploadFailedState
            })?.let { state -> return state }
        }

        // A valid resume also marks terms as accepted, as a side effect, before success is
        // reported.
        profile?.resume?.takeIf { isResumeUploaded(it) }?.let { validResume ->
            with(fragment) {
                viewModel.setTermsAccepted(true)
            }
            return UploadResumeState.UploadSuccessState(validResume.fileName)
        }

        // Reached when there is no valid resume and no decisive upload status, including both
        // inputs null.
        return UploadResumeState.UploadInProgressState
    }
}
