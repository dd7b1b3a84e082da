/*
 * Reads the optional country code navigation argument from a Bundle, giving null when the key is
 * absent or its stored value is null.
 */
package studylevel

import android.os.Bundle
import androidx.navigation.NavArgs

data class CountryPickerFragmentArgs(
    val countryCode: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CountryPickerFragmentArgs {
            bundle.classLoader = CountryPickerFragmentArgs::class.java.classLoader
            val __countryCode = if (bundle.containsKey("countryCode")) {
                bundle.getString("countryCode")
            } else {
                null
            }
            return CountryPickerFragmentArgs(__countryCode)
        }

    }
}
