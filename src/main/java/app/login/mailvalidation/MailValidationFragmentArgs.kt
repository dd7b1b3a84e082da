/*
 * Rebuilds the mail-validation screen's navigation arguments from a Bundle, falling back to the
 * declared defaults when a key is absent.
 */
package app.login.mailvalidation

import android.os.Bundle
import androidx.navigation.NavArgs

data class MailValidationFragmentArgs(
    val fromSignup: Boolean = false,
    val origin: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MailValidationFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = MailValidationFragmentArgs::class.java.classLoader
            val __fromSignup = if (bundle.containsKey("fromSignup")) {
                bundle.getBoolean("fromSignup")
            } else {
                false
            }
            val __origin = if (bundle.containsKey("origin")) {
                // A present key can still hold null, so origin stays nullable either way.
                bundle.getString("origin")
            } else {
                null
            }
            return MailValidationFragmentArgs(fromSignup = __fromSignup, origin = __origin)
        }
    }
}
