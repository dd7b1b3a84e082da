/*
 * Builds the navigation action from the experiences list to the experience form, carrying an
 * optional experience and the congrats-view flag in a Bundle.
 */
package app.ui.listeners

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenterel.core.entities.profile.Experience
import com.zenterel.zenterel.R
import java.io.Serializable

class ExperiencesListDirections private constructor() {
  private data class ActionExperiencesListFragmentToExperienceFormFragment(
    val experience: Experience? = null,
    val comeFromCongratsView: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_experiencesListFragment_to_experienceFormFragment

    override val arguments: Bundle
      @Suppress("CyclomaticComplexMethod")
      get() {
        val result = Bundle()
        // The experience is stored as Parcelable or Serializable depending on which one Experience
        // implements; if neither, no experience key is written, while a null experience is still
        // written.
        if (Parcelable::class.java.isAssignableFrom(Experience::class.java)) {
          result.putParcelable("experience", this.experience as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Experience::class.java)) {
          result.putSerializable("experience", this.experience as Serializable?)
        }
        result.putBoolean("comeFromCongratsView", this.comeFromCongratsView)
        return result
      }
  }

  companion object {
    /**
     * Defaults give a null experience and false for comeFromCongratsView.
     */
    fun actionExperiencesListFragmentToExperienceFormFragment(
      experience: Experience? = null,
      comeFromCongratsView: Boolean = false
    ): NavDirections = ActionExperiencesListFragmentToExperienceFormFragment(experience,
        comeFromCongratsView)
  }
}
