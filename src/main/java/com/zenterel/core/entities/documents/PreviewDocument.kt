package com.zenterel.core.entities.documents

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A document to preview and upload: a file picked on the device, or one stored online (the current CV's URL).
 */
sealed class PreviewDocument : Parcelable {
    abstract val documentType: DocumentType

    @Parcelize
    data class FileDocument(
        val fileUri: String,
        val fileType: String?,
        val fileSize: Long?,
        val fileName: String,
        override val documentType: DocumentType
    ) : PreviewDocument()

    @Parcelize
    data class OnlineDocument(val url: String, override val documentType: DocumentType) : PreviewDocument()

    /** What the document is, with the title its preview shows. */
    sealed class DocumentType : Parcelable {
        abstract val name: String

        @Parcelize
        data class ResumeType(override val name: String) : DocumentType()

        @Parcelize
        data class MotivationType(override val name: String) : DocumentType()
    }
}
