/*
 * Navigation arguments for the edit-location screen, carrying an optional place id.
 */
package app.search.location

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditLocationFilterFragmentArgs(
  val placeId: String? = "null"
) : NavArgs {

  companion object {

    @JvmStatic
    fun fromBundle(bundle: Bundle): EditLocationFilterFragmentArgs {
      bundle.classLoader = EditLocationFilterFragmentArgs::class.java.classLoader
      // A missing key gives the text "null", but a key stored with a null value gives a real null.
      val __placeId : String? = if (bundle.containsKey("placeId")) {
        bundle.getString("placeId")
      } else {
        "null"
      }
      return EditLocationFilterFragmentArgs(__placeId)
    }
  }
}
