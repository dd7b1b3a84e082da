/*
 * Rebuilds the preview fragment's two navigation arguments from a Bundle and fails instead of
 * falling back to defaults. A missing key or a null previewDocument throws
 * IllegalArgumentException. A PreviewDocument type that is neither Parcelable nor Serializable
 * throws UnsupportedOperationException.
 */
package app.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterel.core.entities.documents.PreviewDocument
import java.io.Serializable

data class PreviewDocumentFragmentArgs(
  val isEdit: Boolean,
  val previewDocument: PreviewDocument
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PreviewDocumentFragmentArgs {
      // Setting the class loader lets the bundle unparcel PreviewDocument, which is an app class
      // and not a framework one.
      bundle.setClassLoader(PreviewDocumentFragmentArgs::class.java.classLoader)
      val __isEdit : Boolean
      if (bundle.containsKey("isEdit")) {
        __isEdit = bundle.getBoolean("isEdit")
      } else {
        throw IllegalArgumentException("Required argument \"isEdit\" is missing and does not have an android:defaultValue")
      }
      val __previewDocument : PreviewDocument?
      if (bundle.containsKey("previewDocument")) {
        if (Parcelable::class.java.isAssignableFrom(PreviewDocument::class.java) ||
            Serializable::class.java.isAssignableFrom(
                PreviewDocument::class.java
            )
        ) {
          // The cast keeps a stored null as null, so the explicit null check below can report it
          // with a clear message.
          __previewDocument = bundle.get("previewDocument") as PreviewDocument?
        } else {
          throw UnsupportedOperationException(
              PreviewDocument::class.java.getName() +
                  " must implement Parcelable or Serializable or must be an Enum."
          )
        }
        if (__previewDocument == null) {
          throw IllegalArgumentException("Argument \"previewDocument\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"previewDocument\" is missing and does not have an android:defaultValue")
      }
      return PreviewDocumentFragmentArgs(__isEdit, __previewDocument)
    }
  }
}
