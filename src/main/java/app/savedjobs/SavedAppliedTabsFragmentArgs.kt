/*
 * Reads the tab screen's navigation arguments from a Bundle, where the single referrer argument
 * falls back to "deeplink" when its key is absent.
 */
package app.savedjobs

import android.os.Bundle
import androidx.navigation.NavArgs

data class SavedAppliedTabsFragmentArgs(
  val referrer: String = "deeplink"
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SavedAppliedTabsFragmentArgs {
      bundle.setClassLoader(SavedAppliedTabsFragmentArgs::class.java.classLoader)
      val __referrer : String?
      if (bundle.containsKey("referrer")) {
        __referrer = bundle.getString("referrer")
        // A key present with a null value is rejected rather than defaulted, so only a missing key
        // yields "deeplink".
        if (__referrer == null) {
          throw IllegalArgumentException("Argument \"referrer\" is marked as non-null but was passed a null value.")
        }
      } else {
        __referrer = "deeplink"
      }
      return SavedAppliedTabsFragmentArgs(__referrer)
    }
  }
}
