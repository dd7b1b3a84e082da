/*
 * Holds the arguments the sign-up info screen receives through navigation and rebuilds them from a
 * Bundle. The companion's fromBundle reads each key only when it is present and otherwise falls
 * back to the same default the constructor declares, so a missing key and an omitted argument give
 * equal results. Email and password may be absent, but if stored as null they fail requireNotNull
 * with IllegalArgumentException.
 */
package signupinfo

import android.os.Bundle
import android.os.Parcelable
import com.zenterel.core.entities.School
import androidx.navigation.NavArgs
import java.io.Serializable

data class SignUpInfoFragmentArgs(
    val email: String = "",
    val password: String = "",
    @JvmField
    val school: School? = null,
    @JvmField
    val isUserFromSSO: Boolean = true,
    val token: String? = null,
    val firstName: String? = null,
    val lastName: String? = null
) :
    NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignUpInfoFragmentArgs {
            // Set before any read so the School value, stored as a Parcelable or Serializable, is
            // unpacked with this app's classes.
            bundle.classLoader = SignUpInfoFragmentArgs::class.java.classLoader
            val __email: String =
                if (bundle.containsKey("email")) {
                    requireNotNull(bundle.getString("email")) {
                        "Argument \"email\" is marked as non-null but was passed a null value."
                    }
                } else {
                    ""
                }
            val __password: String =
                if (bundle.containsKey("password")) {
                    requireNotNull(bundle.getString("password")) {
                        "Argument \"password\" is marked as non-null but was passed a null value."
                    }
                } else {
                    ""
                }
            val __school: School?
            if (bundle.containsKey("school")) {
                // The test is on the declared type, so it passes or fails identically for every
                // bundle; a stored value of another type then fails the cast with
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(School::class.java) || Serializable::class.java.isAssignableFrom(
                        School::class.java
                    )
                ) {
                    __school = bundle.get("school") as School?
                } else {
                    throw UnsupportedOperationException(
                        School::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                __school = null
            }
            val __isUserFromSSO: Boolean =
                if (bundle.containsKey("isUserFromSSO")
                ) {
                    bundle.getBoolean("isUserFromSSO")
                } else {
                    // An absent key means true, unlike getBoolean's own false default.
                    true
                }
            // Token and both names stay null whether the key is absent or holds null.
            val __token: String? =
                if (bundle.containsKey("token")) {
                    bundle.getString("token")
                } else {
                    null
                }
            val __firstName: String? =
                if (bundle.containsKey("firstName")) {
                    bundle.getString("firstName")
                } else {
                    null
                }
            val __lastName: String? =
                if (bundle.containsKey("lastName")) {
                    bundle.getString("lastName")
                } else {
                    null
                }
            return SignUpInfoFragmentArgs(
                __email,
                __password,
                __school,
                __isUserFromSSO,
                __token,
                __firstName,
                __lastName
            )
        }
    }
}
