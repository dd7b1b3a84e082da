package app.document

import com.zenterel.core.entities.documents.PreviewDocument

/**
 * States a document preview can be in, from loading to a final outcome.
 */
sealed class PreviewResult {
    object FileLoading : PreviewResult()

    data class FileIsValid(val document: PreviewDocument) : PreviewResult()

    object FileFailed : PreviewResult()

    object FileTooLarge : PreviewResult()

    object FileUnsupported : PreviewResult()
}
