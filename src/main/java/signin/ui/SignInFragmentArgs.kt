/*
 * Holds the sign-in screen's two navigation flags, update available and error occurred, both false
 * unless set.
 */
package signin.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class SignInFragmentArgs(
    val updateAvailable: Boolean = false,
    val hasErrorOccurred: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SignInFragmentArgs {
            bundle.classLoader = SignInFragmentArgs::class.java.classLoader
            // A key missing from the bundle gives false, which matches the constructor defaults.
            return SignInFragmentArgs(
                if (bundle.containsKey("updateAvailable")) bundle.getBoolean("updateAvailable") else false,
                if (bundle.containsKey("hasErrorOccurred")) bundle.getBoolean("hasErrorOccurred") else false
            )
        }
    }
}
