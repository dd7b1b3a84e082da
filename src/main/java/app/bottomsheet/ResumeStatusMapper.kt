/*
 * Maps an optional profile and a one-time upload status to the sheet's UploadResumeState. A
 * consumed FAILED or LOADING status decides the state directly. Otherwise the profile's resume, if
 * isResumeUploaded accepts it, gives a success state with its file name, and anything else gives
 * the in-progress state.
 */
package app.bottomsheet

import app.api.OneTimeValue
import app.profile.Profile
import app.resume.ResumeViewModel
import app.resume.UploadResumeState
import app.util.isResumeUploaded

object ResumeStatusMapper : ((Profile?, OneTimeValue<ResumeViewModel.UploadStatus>?) -> UploadResumeState) {
    override fun invoke(profile: Profile?,
            uploadStatus: OneTimeValue<ResumeViewModel.UploadStatus>?
        ): UploadResumeState {
            // The upload status decides the state, once (it outlives the sheet, in the activity's view
            // model), except on success where the profile's resume does.
            val upload = uploadStatus?.consume()
            if (upload != null) {
                val state = when (upload) {
                    ResumeViewModel.UploadStatus.FAILED -> UploadResumeState.UploadFailedState
                    // null here lets control fall through to the profile check, just as a null
                    // status does.
                    ResumeViewModel.UploadStatus.SUCCESS -> null
                    ResumeViewModel.UploadStatus.LOADING -> UploadResumeState.UploadIdleState
                }
                if (state != null) {
                    return state
                }
            }

            val resume = profile?.resume?.takeIf {
                isResumeUploaded(it)
            }

            // For example, SUCCESS with an accepted resume gives UploadSuccessState(fileName),
            // while a null profile gives UploadInProgressState.
            return if (resume != null) UploadResumeState.UploadSuccessState(resume.fileName) else UploadResumeState.UploadInProgressState
        }
}
