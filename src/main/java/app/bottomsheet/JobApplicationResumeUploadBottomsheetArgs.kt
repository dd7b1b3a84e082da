/*
 * Rebuilds the bottom sheet's navigation arguments from a Bundle. Absent flag keys become false,
 * and an absent document becomes null. jobAdId must be present and non-null, otherwise
 * IllegalArgumentException is thrown. The document is read only when its class is Parcelable or
 * Serializable; otherwise UnsupportedOperationException is thrown.
 */
package app.bottomsheet

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterel.core.entities.documents.PreviewDocument
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class JobApplicationResumeUploadBottomsheetArgs(
    val jobAdId: String,
    val previewFailed: Boolean = false,
    val passwordError: Boolean = false,
    val shouldUploadResume: Boolean = false,
    val resumeToUpload: PreviewDocument? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JobApplicationResumeUploadBottomsheetArgs {
            // The class loader is set before any read, so a parcelled PreviewDocument can be
            // unmarshalled.
            bundle.classLoader = JobApplicationResumeUploadBottomsheetArgs::class.java.classLoader
            // The explicit containsKey check keeps the declared default of false for a missing
            // key.
            val previewFailed =
                if (bundle.containsKey("previewFailed")) bundle.getBoolean("previewFailed") else false
            val passwordError =
                if (bundle.containsKey("passwordError")) bundle.getBoolean("passwordError") else false
            val shouldUploadResume =
                if (bundle.containsKey("shouldUploadResume")) bundle.getBoolean("shouldUploadResume") else false
            val resumeToUpload: PreviewDocument?
            if (bundle.containsKey("resumeToUpload")) {
                // The check is on the class, not the stored value, so it gives the same answer on
                // every call.
                if (Parcelable::class.java.isAssignableFrom(PreviewDocument::class.java) || Serializable::class.java.isAssignableFrom(
                        PreviewDocument::class.java
                    )
                ) {
                    // The cast is to a nullable type, so a key stored as null gives null; a value
                    // of another type throws ClassCastException.
                    resumeToUpload = bundle["resumeToUpload"] as PreviewDocument?
                } else {
                    throw UnsupportedOperationException(
                        PreviewDocument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                resumeToUpload = null
            }

            // jobAdId is checked last, so a document-type failure is reported before a missing id.
            if (!bundle.containsKey("jobAdId")) {
                throw IllegalArgumentException("Required argument \"jobAdId\" is missing and does not have an android:defaultValue")
            } else {
                // A key that is present but holds null is rejected with its own message.
                val jobAdId = bundle.getString("jobAdId") ?: throw IllegalArgumentException(
                    "Argument \"jobAdId\" is marked as non-null but was passed a null value."
                )
                return JobApplicationResumeUploadBottomsheetArgs(
                    jobAdId,
                    previewFailed,
                    passwordError,
                    shouldUploadResume,
                    resumeToUpload
                )
            }
        }
    }
}
