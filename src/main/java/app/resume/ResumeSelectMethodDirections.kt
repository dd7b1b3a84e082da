/*
 * Describes the navigation step from the upload-method screen to the document preview, carrying an
 * edit flag and the document to show. The navigation component uses actionId as the destination
 * and arguments as its input Bundle.
 */
package app.resume

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.zenterel.R
import java.io.Serializable

class ResumeSelectMethodDirections private constructor() {
  /**
   * isEdit defaults to true here, so callers of this action pass false only when they want the
   * flag off.
   */
  public data class ActionResumeSelectMethodFragmentToPreviewDocumentFragment(
    public val isEdit: Boolean = true,
    public val previewDocument: PreviewDocument,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_resumeSelectMethodFragment_to_previewDocumentFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putBoolean("isEdit", this.isEdit)
        // The check is made on the class, so every call takes the same branch; Parcelable is
        // preferred when PreviewDocument implements both.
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
        "ActionResumeSelectMethodFragmentToPreviewDocumentFragment(isEdit=${this.isEdit}, previewDocument=${this.previewDocument})"
  }

  public companion object
}
