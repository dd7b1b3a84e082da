/*
 * Builds the navigation action from the tutorial screen to school choice, carrying one Boolean
 * argument. The companion factory defaults that argument to false and returns the action typed as
 * NavDirections.
 */
package app.tuto

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenterel.zenterel.R

class TutoFragmentDirections private constructor() {
  data class ActionSignupTutoFragmentToSchoolChoiceFragment(
    val hasErrorOccurred: Boolean = false
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_signupTutoFragment_to_schoolChoiceFragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // A new Bundle is built on each read, so changing it does not affect the action.
      result.putBoolean("hasErrorOccurred", this.hasErrorOccurred)
      return result
    }
  }

  companion object {
    fun actionSignupTutoFragmentToSchoolChoiceFragment(hasErrorOccurred: Boolean = false): NavDirections =
      ActionSignupTutoFragmentToSchoolChoiceFragment(hasErrorOccurred)
  }
}
