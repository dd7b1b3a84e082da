/*
 * Reads the language list screen's two flags from a navigation Bundle. Each flag falls back to
 * true when its key is absent, which matches the constructor defaults.
 */
package app.profile.language

import android.os.Bundle
import androidx.navigation.NavArgs

data class LanguageListFragmentArgs(
        val isLanguageListEmpty: Boolean = true,
        val shouldDisplayConfirmBtn: Boolean = true
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LanguageListFragmentArgs {
            // Sets the class loader before reading, the same as the other generated argument
            // readers.
            bundle.classLoader = LanguageListFragmentArgs::class.java.classLoader
            return LanguageListFragmentArgs(
                    if (bundle.containsKey("isLanguageListEmpty")) {
                        bundle.getBoolean("isLanguageListEmpty")
                    } else {
                        true
                    },
                    if (bundle.containsKey("shouldDisplayConfirmBtn")) {
                        bundle.getBoolean("shouldDisplayConfirmBtn")
                    } else {
                        true
                    }
            )
        }
    }
}
