/*
 * Describes the navigation actions out of the job alert and shortlist subscription screen. The
 * data class packs its three optional values into a new Bundle each time arguments is read. The
 * companion builds an argument-free action to the complete-profile screen.
 */
package app.jobalert.shortlist

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zenterel.zenterel.R

class JobAlertShortlistArgs private constructor() {
  public data class ActionJobAlertShortlistSubscriptionFragmentToProfileFragment(
    public val shouldDisplayCongratsPopup: Boolean = false,
    public val testToOpen: String? = null,
    public val becameShortlistable: String? = null,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_JobAlertShortlistSubscriptionFragment_to_profileFragment

    public override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("shouldDisplayCongratsPopup", this.shouldDisplayCongratsPopup)
      result.putString("testToOpen", this.testToOpen)
      // The Bundle key here is became_shortlistable, not the property name, so the receiving
      // screen must read that exact key.
      result.putString("became_shortlistable", this.becameShortlistable)
      return result
    }
  }

  public companion object {
    public fun actionJobAlertShortlistSubscriptionFragmentToCompleteProfileFragment(): NavDirections =
      ActionOnlyNavDirections(R.id.action_JobAlertShortlistSubscriptionFragment_to_CompleteProfileFragment)
  }
}
