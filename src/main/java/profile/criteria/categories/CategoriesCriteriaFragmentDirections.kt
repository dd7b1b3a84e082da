/*
 * Describes the navigation action from the categories screen to the location screen, passing
 * screenOrigin (default "deeplink") as a Bundle string.
 */
package profile.criteria.categories

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenterel.zenterel.R

class CategoriesCriteriaFragmentDirections {
    companion object {}

    data class ActionCategoriesCriteriaFragmentToLocationCriteriaFragment(
        val screenOrigin: String = "deeplink"
    ) : NavDirections {
        override val actionId: Int = R.id.action_categoriesCriteriaFragment_to_locationCriteriaFragment

        /**
         * A fresh Bundle is built on every read.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("screenOrigin", this@ActionCategoriesCriteriaFragmentToLocationCriteriaFragment.screenOrigin)
            }
    }
}
