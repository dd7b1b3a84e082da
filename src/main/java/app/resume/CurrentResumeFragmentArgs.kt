/*
 * Rebuilds the resume screen's options from a navigation Bundle in which every key is optional.
 * fromBundle reads the keys one at a time. Any missing key falls back to the constructor default:
 * false for the flags and null for the document. An empty Bundle therefore yields an object
 * holding only the defaults.
 */
package app.resume

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterel.core.entities.documents.PreviewDocument
import java.io.Serializable

internal data class CurrentResumeFragmentArgs(
    val shouldUploadResume: Boolean = false,
    val resumeToUpload: PreviewDocument? = null,
    val previewFailed: Boolean = false,
    val resumeWithPassword: Boolean = false,
    val shouldExitFlow: Boolean = false,
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CurrentResumeFragmentArgs {
            // The class loader must be set before any read, so that Bundle can rebuild the
            // PreviewDocument stored under resumeToUpload.
            bundle.classLoader = CurrentResumeFragmentArgs::class.java.classLoader
            val __shouldUploadResume : Boolean
            // Each Boolean key follows the same pattern: an absent key gives false, the same as
            // the constructor default.
            if (bundle.containsKey("shouldUploadResume")) {
                __shouldUploadResume = bundle.getBoolean("shouldUploadResume")
            } else {
                __shouldUploadResume = false
            }
            val __resumeToUpload : PreviewDocument?
            if (bundle.containsKey("resumeToUpload")) {
                if (Parcelable::class.java.isAssignableFrom(PreviewDocument::class.java) ||
                        Serializable::class.java.isAssignableFrom(PreviewDocument::class.java)) {
                    // A key that is present but holds null gives a null document, the same as an
                    // absent key. A value of any other type fails the cast with
                    // ClassCastException.
                    __resumeToUpload = bundle.get("resumeToUpload") as PreviewDocument?
                } else {
                    throw UnsupportedOperationException(PreviewDocument::class.java.name +
                            " must implement Parcelable or Serializable or must be an" +
                            " Enum.")
                }
            } else {
                __resumeToUpload = null
            }
            val __previewFailed : Boolean
            if (bundle.containsKey("previewFailed")) {
                __previewFailed = bundle.getBoolean("previewFailed")
            } else {
                __previewFailed = false
            }
            val __resumeWithPassword : Boolean
            if (bundle.containsKey("resumeWithPassword")) {
                __resumeWithPassword = bundle.getBoolean("resumeWithPassword")
            } else {
                __resumeWithPassword = false
            }
            val __shouldExitFlow : Boolean
            if (bundle.containsKey("shouldExitFlow")) {
                __shouldExitFlow = bundle.getBoolean("shouldExitFlow")
            } else {
                __shouldExitFlow = false
            }
            return CurrentResumeFragmentArgs(__shouldUploadResume, __resumeToUpload, __previewFailed, __resumeWithPassword,
                    __shouldExitFlow)
        }
    }
}
