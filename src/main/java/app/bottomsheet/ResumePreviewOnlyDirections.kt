/*
 * Describes one navigation action with a fixed resource id that carries an isEdit flag and a
 * PreviewDocument. The companion factory builds an ActionToResumePreviewOnly. Its arguments getter
 * creates a new Bundle on each read. It stores the document as Parcelable if it can, otherwise as
 * Serializable, and otherwise throws. Equality and hashing cover both fields.
 */
package app.bottomsheet

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.zenterel.R
import java.io.Serializable

/**
 * Because the constructor is private, instances are never created; callers use the companion
 * factory.
 */
class ResumePreviewOnlyDirections private constructor() {

    class ActionToResumePreviewOnly(
        val isEdit: Boolean,
        val previewDocument: PreviewDocument
    ) : NavDirections {
        override val actionId: Int = R.id.action_jobApplicationResumeUploadBottomsheet_to_resume_preview_only_graph

        /**
         * The suppression covers the casts to Parcelable and Serializable, which the class checks
         * below guard at run time.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changes a caller makes do not reach
                // later reads.
                val result = Bundle()
                result.putBoolean("isEdit", this.isEdit)
                // Parcelable is tried first, so a type that implements both interfaces goes
                // through putParcelable.
                if (Parcelable::class.java.isAssignableFrom(PreviewDocument::class.java)) {
                    result.putParcelable("previewDocument", this.previewDocument as Parcelable)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(PreviewDocument::class.java)) {
                        throw UnsupportedOperationException(
                            PreviewDocument::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }

                    result.putSerializable("previewDocument", this.previewDocument as Serializable)
                }

                return result
            }

        override fun toString(): String {
            return "ActionJobApplicationResumeUploadBottomsheetToResumePreviewOnlyGraph(isEdit=$isEdit, previewDocument=$previewDocument)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ActionToResumePreviewOnly

            if (isEdit != other.isEdit) return false
            if (previewDocument != other.previewDocument) return false

            return true
        }

        override fun hashCode(): Int {
            // The Boolean counts as 1 or 0 and is then folded with the document hash. For example,
            // isEdit true and a document hash of 5 give 31*1+5 = 36.
            var result = if (isEdit) 1 else 0
            result = 31 * result + previewDocument.hashCode()
            return result
        }
    }

    companion object {
        fun actionToResumePreviewOnly(isEdit: Boolean, previewDocument: PreviewDocument): NavDirections =
            ActionToResumePreviewOnly(isEdit, previewDocument)
    }
}
