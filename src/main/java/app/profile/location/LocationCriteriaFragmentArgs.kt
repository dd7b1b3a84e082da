package app.profile.location

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments for the location criteria screen.
 *
 * @param screenOrigin The origin from which the screen is launched.
 */
data class LocationCriteriaFragmentArgs(
  val screenOrigin: String = "deeplink",
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): LocationCriteriaFragmentArgs {
      // Set before any read so values in the bundle are unparcelled with this app's classes.
      bundle.classLoader = LocationCriteriaFragmentArgs::class.java.classLoader
      // This argument is non-null: an absent key uses the default, but an explicit null value
      // throws.
      val __screenOrigin: String = if (bundle.containsKey("screenOrigin")) {
        bundle.getString("screenOrigin") ?: throw IllegalArgumentException(
            "Argument \"screenOrigin\" is marked as non-null but was passed a null value.")
      } else {
        "deeplink"
      }
      return LocationCriteriaFragmentArgs(__screenOrigin)
    }
  }
}
