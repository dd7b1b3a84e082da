/*
 * Collects filter results and turns each top-level category into a row, marking as chosen the
 * subcategories found in the view model's preselectedCategories. Only Success results change
 * state; they store the raw categories in allCategories and replace filtersLiveData with the new
 * rows.
 */
package torvavo

import app.api.Result
import search.filter.SearchFilter
import app.profile.PositionCategory
import kotlinx.coroutines.flow.FlowCollector

class GetFiltersCollector(private val viewModel: TorvaVoFilterViewModel) :
    FlowCollector<Result<SearchFilter>?> {

    override suspend fun emit(value: Result<SearchFilter>?) {
        when (value) {
            is Result.Success -> {
                viewModel.allCategories = value.data.torvaVo
                viewModel.filtersLiveData.value = value
                    .data
                    .torvaVo.map { data ->
                        val filteredCategories = mutableListOf<PositionCategory>()
                        // A fresh copy is taken for each category, so removals below never change
                        // the view model's list.
                        val preselectedCategories = viewModel.preselectedCategories.toMutableList()
                        val isCategorySelected = preselectedCategories.any { it.id == data.id }
                        if (isCategorySelected) {
                            for (subCategory in data.subCategories) {
                                // A subcategory counts as chosen if any preselected category lists
                                // it, not only the one with the same id.
                                val isSubCategorySelected = preselectedCategories.any { it.subCategories.contains(subCategory)  }
                                if (isSubCategorySelected) {
                                    filteredCategories.add(subCategory)
                                    preselectedCategories.remove(subCategory)
                                }
                            }
                        }
                        PositionCategoryFilterData(data, filteredCategories)
                    }
            }
            else -> {}
        }
    }
}
