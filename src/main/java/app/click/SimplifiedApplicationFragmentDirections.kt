/*
 * Defines the navigation actions that leave the simplified application screen. Each action pairs a
 * fixed action id with a Bundle of arguments, and that Bundle is built again on every read of
 * arguments. The resume-preview action is private, so callers get it only through the companion
 * factory, typed as NavDirections.
 */
package app.click

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.zenterel.R
import java.io.Serializable

/**
 * The private constructor stops instances; the nested classes and the companion are the only entry
 * points.
 */
class SimplifiedApplicationFragmentDirections private constructor() {
  data class ActionSimplifiedApplicationFragmentToMessageFragment(
    val currentMessage: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_simplifiedApplicationFragment_to_messageFragment

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // A null currentMessage is still stored under the key, as a null String.
        result.putString("currentMessage", this.currentMessage)
        return result
      }
  }

  private data class ActionSimplifiedApplicationFragmentToResumePreviewOnlyGraph(
    val isEdit: Boolean,
    val previewDocument: PreviewDocument
  ) : NavDirections {
    override val actionId: Int = R.id.action_simplifiedApplicationFragment_to_resume_preview_only_graph

    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        result.putBoolean("isEdit", this.isEdit)
        // The interface is checked at run time; Parcelable wins if PreviewDocument implements both
        // interfaces.
        if (Parcelable::class.java.isAssignableFrom(PreviewDocument::class.java)) {
          result.putParcelable("previewDocument", this.previewDocument as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PreviewDocument::class.java)) {
          result.putSerializable("previewDocument", this.previewDocument as Serializable)
        } else {
          // This throws only when arguments is read, not when the action is created.
          throw UnsupportedOperationException(PreviewDocument::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * The return type is NavDirections because the concrete class is private to this file.
     */
    public fun actionToResumePreviewOnlyGraph(isEdit: Boolean, previewDocument:
        PreviewDocument): NavDirections =
        ActionSimplifiedApplicationFragmentToResumePreviewOnlyGraph(isEdit, previewDocument)
  }
}
