package app.profile.location

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments for the edit location criteria screen.
 *
 * @param placeId The identifier of the location selected.
 */
data class EditLocationCriteriaFragmentArgs(
  val placeId: String? = "null",
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EditLocationCriteriaFragmentArgs {
      bundle.classLoader = EditLocationCriteriaFragmentArgs::class.java.classLoader
      // A missing key falls back to the default, but a key present with a null value yields null.
      val __placeId: String? = if (bundle.containsKey("placeId")) {
        bundle.getString("placeId")
      } else {
        "null"
      }
      return EditLocationCriteriaFragmentArgs(__placeId)
    }
  }
}
