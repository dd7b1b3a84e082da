/*
 * Turns a category list into a one-time flag that is true only when some category has selections
 * and the selected entries differ from the profile's saved torvaVo.
 */
package profile.criteria.categories

import app.api.OneTimeValue
import app.util.isNotNullOrEmpty

internal class AvailableCriteriaFilter(private val categoriesCriteriaViewModel: CategoriesCriteriaViewModel) : (List<CriteriaCategoryData>) -> OneTimeValue<Boolean> {
    override fun invoke(list: List<CriteriaCategoryData>): OneTimeValue<Boolean> = OneTimeValue(list.mapNotNull { cs ->
        cs.takeIf { it.selectedSubCategories.isNotNullOrEmpty() }
    }.let { selected -> selected != categoriesCriteriaViewModel.currentProfile.searchCriteria.torvaVo && selected.isNotEmpty() })
}
