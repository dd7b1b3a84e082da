/*
 * Collects each category that has a selection, copies it with its sub-categories narrowed to the
 * selected ones, and saves the list as job types through the filter repository. When no list
 * exists yet, an empty list is saved.
 */
package search.companycategories

import app.profile.CompanyCategory

internal class OnFinishInteractionsContinuation(private val viewModel: CompanyCategoriesFilterViewModel) {

    internal suspend fun onFinishInteractions() {
        val selectedValues = viewModel.selectedCategories.value
        val selectedCategories = selectedValues?.fold(
            mutableListOf<CompanyCategory>()
        ) { filtered, category ->
            if (category.selectedSubCategories.isNotEmpty()) {
                filtered.add(category.category.copy(subCategories = category.selectedSubCategories))
            }
            filtered
        } ?: listOf()

        //Persist the selected categories
        viewModel.repository.filterRepository.setJobTypes(selectedCategories)
    }
}
