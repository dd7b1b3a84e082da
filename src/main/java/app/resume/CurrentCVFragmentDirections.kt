/*
 * Describes the navigation step from the current CV screen to the document preview, carrying an
 * edit flag and the document to show. The navigation component reads actionId to pick the
 * destination and arguments to fill it. The private constructor leaves the outer class as a
 * namespace for the action.
 */
package app.resume

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.zenterel.R
import java.io.Serializable

class CurrentCVFragmentDirections private constructor() {
  public data class ActionCurrentCVFragmentToPreviewDocumentFragment(
    public val isEdit: Boolean,
    public val previewDocument: PreviewDocument,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_currentCVFragment_to_previewDocumentFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putBoolean("isEdit", this.isEdit)
        // The check is made on the class, not on the instance, so every call takes the same
        // branch; Parcelable wins if PreviewDocument implements both.
        if (Parcelable::class.java.isAssignableFrom(PreviewDocument::class.java)) {
          result.putParcelable("previewDocument", this.previewDocument as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PreviewDocument::class.java)) {
          result.putSerializable("previewDocument", this.previewDocument as Serializable)
        } else {
          throw UnsupportedOperationException(PreviewDocument::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }

    public override fun toString(): String =
        "ActionCurrentCVFragmentToPreviewDocumentFragment(isEdit=${this.isEdit}, previewDocument=${this.previewDocument})"
  }

  public companion object
}
