/*
 * Hands the selected file document to the document view model's updatePreview, with no validation
 * or tracking on this path.
 */
package app.click

import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment

internal class OnPreviewSelected(
    private val fragment: SimplifiedApplicationFragment
) : (PreviewDocument.FileDocument) -> Unit {
    override fun invoke(doc: PreviewDocument.FileDocument) {
        fragment.documentViewModel.updatePreview(doc)
    }
}
