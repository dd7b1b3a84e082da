/*
 * Builds the navigation actions that leave the location criteria screen. Each companion factory
 * wraps its argument in a private data class. That class names the graph route through actionId
 * and rebuilds a fresh arguments Bundle on every read.
 */
package app.profile.location

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenterel.zenterel.R

class LocationCriteriaFragmentDirections private constructor() {
  private data class ActionLocationCriteriaFragmentToEditLocationCriteriaFragment(
    public val placeId: String? = "null"
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_locationCriteriaFragment_to_editLocationCriteriaFragment

    public override val arguments: Bundle
      get() {
        val __result = Bundle()
        // A null placeId is still stored under the key, so
        // EditLocationCriteriaFragmentArgs.fromBundle reads it back as null rather than its "null"
        // default.
        __result.putString("placeId", this.placeId)
        return __result
      }
  }

  private data class ActionLocationCriteriaFragmentToBeginningFragment(
    public val screenOrigin: String = "deeplink"
  ) : NavDirections {
    public override val actionId: Int = R.id.action_locationCriteriaFragment_to_beginningFragment

    public override val arguments: Bundle
      get() {
        val __result = Bundle()
        __result.putString("screenOrigin", this.screenOrigin)
        return __result
      }
  }

  public companion object {
    public fun actionLocationCriteriaFragmentToEditLocationCriteriaFragment(placeId: String?):
        NavDirections = ActionLocationCriteriaFragmentToEditLocationCriteriaFragment(placeId)

    public fun actionLocationCriteriaFragmentToBeginningFragment(screenOrigin: String = "deeplink"):
        NavDirections = ActionLocationCriteriaFragmentToBeginningFragment(screenOrigin)
  }
}
