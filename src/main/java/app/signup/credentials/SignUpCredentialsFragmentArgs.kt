/*
 * Rebuilds the sign-up credentials screen's single required argument, the selected school, from a
 * Bundle, and throws instead of returning when that value cannot be read.
 */
package app.signup.credentials

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterel.core.entities.School
import java.io.Serializable

public data class SignUpCredentialsFragmentArgs(
  public val schoolSelected: School,
  ) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SignUpCredentialsFragmentArgs {
      // The class loader is set so that the Bundle can unmarshal a Parcelable School from this
      // app's classes.
      bundle.setClassLoader(SignUpCredentialsFragmentArgs::class.java.classLoader)
      val __schoolSelected : School?
      if (bundle.containsKey("schoolSelected")) {
        // There are three failure cases: a School that is neither Parcelable nor Serializable
        // throws UnsupportedOperationException, and a stored null or a missing key throws
        // IllegalArgumentException.
        if (Parcelable::class.java.isAssignableFrom(School::class.java) || Serializable::class.java.isAssignableFrom(School::class.java)) {
          __schoolSelected = bundle.get("schoolSelected") as School?
        } else {
          throw UnsupportedOperationException(School::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__schoolSelected == null) {
          throw IllegalArgumentException("Argument \"schoolSelected\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"schoolSelected\" is missing and does not have an android:defaultValue")
      }
      return SignUpCredentialsFragmentArgs(__schoolSelected)
    }
  }
}
