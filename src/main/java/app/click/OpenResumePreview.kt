/*
 * Opens the same preview-only graph in non-edit mode for the current resume. The resume is passed
 * as an online document addressed by its URL and labelled with the resume preview title.
 */
package app.click

import extensions.navController
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment
import com.zenterel.zenterel.R

internal class OpenResumePreview(
    private val fragment: SimplifiedApplicationFragment
) : () -> Unit {
    override fun invoke() {
        // With no current resume or URL, orEmpty passes an empty string and navigation still
        // happens.
        fragment.navController().navigate(
            SimplifiedApplicationFragmentDirections.actionToResumePreviewOnlyGraph(
                isEdit = false,
                previewDocument = PreviewDocument.OnlineDocument(
                    fragment.documentViewModel.currentResume?.resume?.url.orEmpty(),
                    PreviewDocument.DocumentType.ResumeType(fragment.getString(R.string.resume_preview_view_title))
                )
            )
        )
    }
}
