package app.profile.location

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.zenterel.profile.criteria.location.LocationCriteriaFragment

/**
 * Manages the onClick for the back button of the location criteria fragment.
 *
 * @param fragment The [LocationCriteriaFragment] object.
 */
class LocationCriteriaBackCallback(
  private val fragment: LocationCriteriaFragment
) : (OnBackPressedCallback) -> Unit {

  /**
   * Each back press moves up one destination; the callback passed in is not used.
   */
  override fun invoke(callback: OnBackPressedCallback) {
    fragment.findNavController().navigateUp()
  }
}
