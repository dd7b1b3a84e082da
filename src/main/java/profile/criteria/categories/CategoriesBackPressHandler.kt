/*
 * Responds to a back press by moving the categories fragment up one destination through its
 * NavController.
 */
package profile.criteria.categories

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.zenterel.profile.criteria.categories.CategoriesCriteriaFragment

internal class CategoriesBackPressHandler(private val categoriesCriteriaFragment: CategoriesCriteriaFragment) : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        categoriesCriteriaFragment.findNavController().navigateUp()
    }
}
