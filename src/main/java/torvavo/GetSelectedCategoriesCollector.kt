/*
 * Stores each emitted search state's torvaVo selection as the view model's preselectedCategories,
 * which later filter emissions read.
 */
package torvavo

import search.filter.SelectedFilters
import kotlinx.coroutines.flow.FlowCollector

class GetSelectedCategoriesCollector(private val viewModel: TorvaVoFilterViewModel) :
    FlowCollector<SelectedFilters> {

    override suspend fun emit(value: SelectedFilters) {
        viewModel.preselectedCategories = value.torvaVo
    }
}
