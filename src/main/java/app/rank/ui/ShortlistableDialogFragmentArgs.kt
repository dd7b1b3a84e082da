package app.rank.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Class used to hold arguments for [ShortlistableDialogFragment].
 * @param hasExperiences defines whether the user has experiences.
 */
data class ShortlistableDialogFragmentArgs(
    val hasExperiences: Boolean = false
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): ShortlistableDialogFragmentArgs {
            // The class loader is set before any value is read so the bundle can unparcel its
            // contents.
            bundle.setClassLoader(ShortlistableDialogFragmentArgs::class.java.classLoader)
            return ShortlistableDialogFragmentArgs(
                if (bundle.containsKey("hasExperiences")) {
                    bundle.getBoolean("hasExperiences")
                } else {
                    false
                }
            )
        }
    }
}
