/*
 * Adapts the contract duration filter to the simple selectable list, reading options and current
 * picks from the search repository and writing selected items back through its filter repository.
 */
package filterselection

import app.util.mapSuccess

import app.api.Result
import app.search.repository.SearchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import search.filter.ContractDuration

class ContractDurationFilterSelectionUseCase(
    private val searchRepository: SearchRepository
) : FilterSelectionUseCase {


    override suspend fun saveSelectedFilters(filters: List<SimpleFilterListItem>) {
        // The item id becomes the contract duration key. Unselected items are dropped, so an empty
        // list clears the selection.
        searchRepository.filterRepository.setContractDurations(
            filters.mapNotNull {
                if (it.isSelected)
                    ContractDuration(
                        contractDuration = it.id,
                        name = it.displayName,
                        filterResult = it.filterResult
                    ) else null
            }
        )
    }

    /**
     * An option counts as selected when the search state's contract durations contain an equal
     * ContractDuration. A null result is treated as Result.Empty.
     */
    override fun getAvailableFilterWithUserSelection(): Flow<Result<List<SimpleFilterListItem>>> =
        searchRepository.observeFilterWithResults().combine(
            searchRepository.observeSearchState()
        ) { result, searchState ->
            (result ?: Result.Empty).mapSuccess { filters ->
                filters.contractDurations.map { filter ->
                    SimpleFilterListItem(
                        id = filter.contractDuration,
                        displayName = filter.name,
                        isSelected = searchState.contractDurations.contains(filter),
                        filterResult = filter.filterResult
                    )
                }
            }
        }


    override suspend fun refreshFilters() {
        searchRepository.clearFilters()
    }

}
