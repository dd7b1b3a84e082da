/*
 * Rebuilds the fragment's screenOrigin argument from a navigation Bundle.
 */
package app.criteria.beginning

import android.os.Bundle
import androidx.navigation.NavArgs

data class BeginningCriteriaFragmentArgs(
    val screenOrigin: String = "deeplink",
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BeginningCriteriaFragmentArgs {
            bundle.classLoader = BeginningCriteriaFragmentArgs::class.java.classLoader
            return BeginningCriteriaFragmentArgs(
                if (bundle.containsKey("screenOrigin")) {
                    bundle.getString("screenOrigin") ?: throw IllegalArgumentException("Argument \"screenOrigin\" is marked as non-null but was passed a null value.")
                } else {
                    "deeplink"
                },
            )
        }
    }
}
