/*
 * Collects the repository's selected-filters flow and copies each emitted value, null included,
 * into filterStateLiveData. The call suspends for as long as the flow keeps emitting.
 */
package app.search

import search.filter.SelectedFilters
import kotlinx.coroutines.flow.FlowCollector

suspend fun SearchViewModel.getSelectedFilters() =
    searchRepository.getSelectedFilters().collect(SelectedFiltersCollector(this))

private class SelectedFiltersCollector(private val viewModel: SearchViewModel) :
    FlowCollector<SelectedFilters?> {
    override suspend fun emit(value: SelectedFilters?) {
        viewModel.filterStateLiveData.value = value
    }
}
