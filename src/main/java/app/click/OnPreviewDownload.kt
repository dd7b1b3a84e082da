package app.click

import app.analytics.AnalyticsEvents
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment

internal class OnPreviewDownload(
    private val fragment: SimplifiedApplicationFragment
) : (PreviewDocument.FileDocument) -> Unit {
    override fun invoke(fileDocument: PreviewDocument.FileDocument) {
        fragment.simplifiedViewModel.let { viewModel ->
            val doc = viewModel.documentRepository.checkFile(fileDocument.fileSize, fileDocument.fileType)
            viewModel.uploadResult.setValue(AnalyticsEvents.createUploadResult(doc, fileDocument))
        }
    }
}
