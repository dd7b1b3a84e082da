/*
 * Callback that navigates from the bottomsheet to the preview-only graph. It shows the current
 * resume as an online document in view mode, isEdit false, titled by a string resource.
 */
package app.bottomsheet

import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.jobdetails.addetailed.twoca.resume.JobApplicationResumeUploadBottomsheet
import com.zenterel.zenterel.R

class ShowResumePreview(private val bottomsheet: JobApplicationResumeUploadBottomsheet) :
    () -> Unit {
    override fun invoke() {
        findNavController(
            bottomsheet
        ).navigate(
            ResumePreviewOnlyDirections
                .actionToResumePreviewOnly(
                    isEdit = false,
                    previewDocument = PreviewDocument.OnlineDocument(
                        bottomsheet.resumeViewModel.currentResume?.resume?.url.orEmpty(),
                        PreviewDocument.DocumentType.ResumeType(bottomsheet.getString(R.string.resume_preview_view_title))
                    )
                )
        )
    }
}
