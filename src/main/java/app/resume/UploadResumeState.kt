/*
 * Models resume upload as idle, in progress, failed, or succeeded with its file name.
 */
package app.resume

import com.zenterel.zenterel.R

sealed class UploadResumeState {
    /**
     * Mutable per instance, so on the object states any change is seen everywhere that state is
     * used.
     */
    var cvFieldTitleRes = R.string.cv_field_title
    var updateTitleRes = R.string.update_resume_view_title

    object UploadIdleState : UploadResumeState()


    object UploadInProgressState : UploadResumeState()

    data class UploadSuccessState(val fileName: String) : UploadResumeState() {
        override fun toString() = "SuccessResumeUpload(fileName=$fileName)"
    }

    object UploadFailedState : UploadResumeState()
}
