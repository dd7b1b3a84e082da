/*
 * Holds the navigation arguments of the add-language screen and rebuilds them from a Bundle. A
 * missing key falls back to its default: no language and the NATIVE level.
 */
package app.profile.language

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenterel.core.entities.profile.LanguageLevel
import java.io.Serializable

data class AddLanguageFragmentArgs(
        val editLanguage: String? = null,
        val editLevel: LanguageLevel = LanguageLevel.NATIVE
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddLanguageFragmentArgs {
            // Sets the class loader before reading, so the level stored as a Parcelable or
            // Serializable can be restored.
            bundle.classLoader = AddLanguageFragmentArgs::class.java.classLoader
            val __editLanguage : String?
            if (bundle.containsKey("editLanguage")) {
                __editLanguage = bundle.getString("editLanguage")
            } else {
                __editLanguage = null
            }
            val __editLevel : LanguageLevel?
            if (bundle.containsKey("editLevel")) {
                // A level type that is neither Parcelable nor Serializable cannot be read back
                // from the bundle, so it fails loudly here.
                if (Parcelable::class.java.isAssignableFrom(LanguageLevel::class.java)
                        || Serializable::class.java.isAssignableFrom(LanguageLevel::class.java)) {
                    __editLevel = bundle.get("editLevel") as LanguageLevel?
                } else {
                    throw UnsupportedOperationException(LanguageLevel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null stored explicitly under the key is rejected, unlike a missing key, which
                // gives NATIVE.
                if (__editLevel == null) {
                    throw IllegalArgumentException("Argument \"editLevel\" is marked as non-null but was passed a null value.")
                }
            } else {
                __editLevel = LanguageLevel.NATIVE
            }
            // Example: a bundle holding only editLanguage "fr" yields ("fr", NATIVE).
            return AddLanguageFragmentArgs(__editLanguage, __editLevel)
        }
    }
}
