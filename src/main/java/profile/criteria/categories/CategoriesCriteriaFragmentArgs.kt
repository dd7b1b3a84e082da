/*
 * Holds the categories screen's navigation argument and rebuilds it from a Bundle: a missing
 * screenOrigin key falls back to "deeplink", but a key present with a null value throws.
 */
package profile.criteria.categories

import android.os.Bundle
import androidx.navigation.NavArgs

data class CategoriesCriteriaFragmentArgs(
    val screenOrigin: String = "deeplink"
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoriesCriteriaFragmentArgs {
            // The class loader is set before any read so parcelled values resolve against this
            // module's classes.
            bundle.classLoader = CategoriesCriteriaFragmentArgs::class.java.classLoader
            return CategoriesCriteriaFragmentArgs(
                if (bundle.containsKey("screenOrigin")) {
                    bundle.getString("screenOrigin") ?: throw IllegalArgumentException("Argument \"screenOrigin\" is marked as non-null but was passed a null value.")
                } else "deeplink"
            )
        }
    }
}
