/*
 * Serves as the lazy initializer for the view model's categories property, returning its existing
 * categoriesLiveData.
 */
package profile.criteria.categories

import androidx.lifecycle.MutableLiveData

internal class CategoriesLiveDataProvider(private val criteriaViewModel: CategoriesCriteriaViewModel) : () -> MutableLiveData<List<CriteriaCategoryData>> {
    override fun invoke(): MutableLiveData<List<CriteriaCategoryData>> = criteriaViewModel.categoriesLiveData
}
