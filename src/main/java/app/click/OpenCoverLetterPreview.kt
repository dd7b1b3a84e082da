/*
 * Opens the preview-only navigation graph in non-edit mode for the view model's current cover
 * letter. It copies that document's uri, name, size and type into a new FileDocument, labelled
 * with the cover letter preview title.
 */
package app.click

import extensions.navController
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment
import com.zenterel.zenterel.R

internal class OpenCoverLetterPreview(
    private val fragment : SimplifiedApplicationFragment
) : () -> Unit {
    override fun invoke() {
        with(fragment) {
            // When getCurrentDocument returns null, nothing navigates, so the click has no effect.
            viewModel.getCurrentDocument()?.let { doc ->
                navController().navigate(
                    SimplifiedApplicationFragmentDirections.actionToResumePreviewOnlyGraph(
                        isEdit = false,
                        previewDocument = PreviewDocument.FileDocument(
                            fileUri = doc.fileUri,
                            fileName = doc.fileName,
                            fileSize = doc.fileSize,
                            fileType = doc.fileType,
                            documentType = PreviewDocument.DocumentType.MotivationType(getString(R.string.cover_letter_preview_view_title))
                        )
                    )
                )
            }
        }
    }
}
