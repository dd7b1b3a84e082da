/*
 * Rebuilds the experience form's navigation arguments from a Bundle, falling back to a null
 * experience and false when a key is absent.
 */
package app.dispatch

import android.os.Bundle
import android.os.Parcelable
import com.zenterel.core.entities.profile.Experience
import java.io.Serializable

data class ExperienceFormFragmentArgs(
  val experience: Experience? = null,
  val comeFromCongratsView : Boolean = false,
) : androidx.navigation.NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ExperienceFormFragmentArgs {
      // The bundle's class loader is set first so the Experience stored in it can be read back.
      bundle.classLoader = ExperienceFormFragmentArgs::class.java.classLoader
      val __experience : Experience?
      if (bundle.containsKey("experience")) {
        // A stored experience is read only if Experience is Parcelable or Serializable; otherwise
        // the key's mere presence raises UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(Experience::class.java) ||
            Serializable::class.java.isAssignableFrom(Experience::class.java)) {
          __experience = bundle.get("experience") as Experience?
        } else {
          throw UnsupportedOperationException(Experience::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __experience = null
      }
      val __comeFromCongratsView : Boolean
      // A missing flag defaults to false, matching the constructor default.
      if (bundle.containsKey("comeFromCongratsView")) {
        __comeFromCongratsView = bundle.getBoolean("comeFromCongratsView")
      } else {
        __comeFromCongratsView = false
      }
      return ExperienceFormFragmentArgs(__experience, __comeFromCongratsView)
    }
  }
}
