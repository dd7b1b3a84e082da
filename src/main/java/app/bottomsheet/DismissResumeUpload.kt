/*
 * Callback that launches the file picker through the bottomsheet's presenter, or does nothing when
 * presenter is null.
 */
package app.bottomsheet

import com.zenterel.jobdetails.addetailed.twoca.resume.JobApplicationResumeUploadBottomsheet

class DismissResumeUpload(private val bottomsheet: JobApplicationResumeUploadBottomsheet) :
    () -> Unit {
    override fun invoke() {
        bottomsheet.presenter?.launchFilePicker()
    }
}
