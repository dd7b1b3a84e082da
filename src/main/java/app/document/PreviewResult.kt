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

    companion object {
        /** The outcome of a FileEncoder.validate code for [document]: 1 valid, 2 wrong type, otherwise too large. */
        operator fun invoke(validation: Int, document: PreviewDocument): PreviewResult = when (validation) {
            1 -> FileIsValid(document)
            2 -> FileFailed
            else -> FileTooLarge
        }
    }
}
