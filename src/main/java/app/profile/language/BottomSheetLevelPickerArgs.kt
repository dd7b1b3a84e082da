/*
 * Rebuilds the level picker's navigation arguments from a Bundle, where an absent
 * "selectedLanguageLevel" key gives a null level instead of failing.
 */
package app.profile.language

import android.os.Bundle
import androidx.navigation.NavArgs

// Navigation arguments carrying the selected language level to the next sheet
data class BottomSheetLevelPickerArgs(val selectedLanguageLevel: String? = null): NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BottomSheetLevelPickerArgs {
            // Sets the bundle's class loader before any read, so its entries unparcel with this
            // app's classes.
            bundle.classLoader = BottomSheetLevelPickerArgs::class.java.classLoader
            return BottomSheetLevelPickerArgs(
                    if (bundle.containsKey("selectedLanguageLevel")) {
                        bundle.getString("selectedLanguageLevel")
                    } else {
                        null
                    }
            )
        }
    }
}
