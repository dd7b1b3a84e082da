/*
 * Holds the one flag the picture bottom sheet needs and rebuilds it from a navigation Bundle. The
 * flag has no default value, so a bundle without it is rejected rather than read as false.
 */
package app.picture

import android.os.Bundle
import androidx.navigation.NavArgs

data class BottomSheetUserPictureFragmentArgs(
    val hasAProfilePicture : Boolean
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): BottomSheetUserPictureFragmentArgs {
            bundle.classLoader = BottomSheetUserPictureFragmentArgs::class.java.classLoader
            val __hasAProfilePicture : Boolean
            // The key is checked first because Bundle.getBoolean returns false for a missing key,
            // so without this check a missing argument would look like a real false.
            if (bundle.containsKey("hasAProfilePicture")) {
                __hasAProfilePicture = bundle.getBoolean("hasAProfilePicture")
            } else {
                throw IllegalArgumentException("Required argument \"hasAProfilePicture\" is missing and does not have an android:defaultValue")
            }
            return BottomSheetUserPictureFragmentArgs(__hasAProfilePicture)
        }
    }
}
