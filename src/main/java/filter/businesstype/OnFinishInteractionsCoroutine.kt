/*
 * Stores the chosen business types in the search repository, and it can only be called from a
 * coroutine.
 */
package filter.businesstype

import app.profile.CompanyBusinessType

suspend fun BusinessTypeFilterViewModel.onFinishInteractionsCoroutine(
    selectedCategories: List<CompanyBusinessType>
) {
    searchRepository.setBusinessTypes(selectedCategories)
}
