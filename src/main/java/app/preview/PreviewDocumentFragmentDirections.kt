/*
 * Builds the navigation action from the document preview to the current CV screen. The outer
 * constructor is private, so the companion factory is the way to create this action. It returns a
 * NavDirections whose bundle carries the document and four Boolean flags, which default to null
 * and false.
 */
package app.preview

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.zenterel.R
import java.io.Serializable

class PreviewDocumentFragmentDirections private constructor() {
  private data class ActionPreviewDocumentFragmentToCurrentCVFragment(
    val shouldUploadResume: Boolean = false,
    val resumeToUpload: PreviewDocument? = null,
    val previewFailed: Boolean = false,
    val resumeWithPassword: Boolean = false,
    val shouldExitFlow: Boolean = false
  ) : NavDirections {
    /**
     * The bundle keys below have to match the argument names that the destination of this action
     * reads.
     */
    override val actionId: Int = R.id.action_previewDocumentFragment_to_currentCVFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("shouldUploadResume", this.shouldUploadResume)
        // Parcelable is checked first, so a type implementing both interfaces is stored as
        // Parcelable. If it implements neither, resumeToUpload is left out of the bundle.
        if (Parcelable::class.java.isAssignableFrom(PreviewDocument::class.java)) {
          result.putParcelable("resumeToUpload", this.resumeToUpload as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PreviewDocument::class.java)) {
          result.putSerializable("resumeToUpload", this.resumeToUpload as Serializable?)
        }
        result.putBoolean("previewFailed", this.previewFailed)
        result.putBoolean("resumeWithPassword", this.resumeWithPassword)
        result.putBoolean("shouldExitFlow", this.shouldExitFlow)
        return result
      }
  }

  companion object {
    fun actionPreviewDocumentFragmentToCurrentCVFragment(
      shouldUploadResume: Boolean = false,
      resumeToUpload: PreviewDocument? = null,
      previewFailed: Boolean = false,
      resumeWithPassword: Boolean = false,
      shouldExitFlow: Boolean = false
    ): NavDirections =
        ActionPreviewDocumentFragmentToCurrentCVFragment(shouldUploadResume,
            resumeToUpload, previewFailed, resumeWithPassword, shouldExitFlow)
  }
}
