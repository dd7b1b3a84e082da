/*
 * Checks a chosen file document's size and type with the document repository. It then publishes
 * the check result, paired with that document, as a one-time PreviewResult on uploadResult for
 * observers to consume.
 */
package app.click

import app.api.OneTimeValue
import app.document.PreviewResult
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment

internal class OnPreviewDownload(
    private val fragment: SimplifiedApplicationFragment
) : (PreviewDocument.FileDocument) -> Unit {
    override fun invoke(fileDocument: PreviewDocument.FileDocument) {
        fragment.viewModel.let { viewModel ->
            val doc = viewModel.documentRepository.validate(fileDocument.fileSize, fileDocument.fileType)
            viewModel.uploadResult.setValue(OneTimeValue(PreviewResult(doc, fileDocument)))
        }
    }
}
