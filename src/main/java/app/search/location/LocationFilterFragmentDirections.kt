/*
 * Builds the navigation action from the location filter to the edit screen, packing the place id
 * into the argument bundle.
 */
package app.search.location

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenterel.zenterel.R

class LocationFilterFragmentDirections {

  data class ActionLocationFilterFragmentToEditLocationFilterFragment(
    val placeId: String? = "null"
  ) : NavDirections {

    override val actionId: Int get() {
      return R.id.action_locationFilterFragment_to_editLocationFilterFragment;
    }

    override val arguments: Bundle get() {
      val result = Bundle()
      // This key must match the one EditLocationFilterFragmentArgs.fromBundle reads, or the edit
      // screen falls back to its default.
      result.putString("placeId", this.placeId)
      return result
    }
  }

  companion object {
    fun actionLocationFilterFragmentToEditLocationFilterFragment(placeId: String?): NavDirections =
      ActionLocationFilterFragmentToEditLocationFilterFragment(placeId)
  }
}
