/*
 * Adapts the company business type filter to the simple selectable list: options and the user's
 * current picks come from the search repository as list items, and the items left selected are
 * written back as business types.
 */
package filterselection

import app.util.mapSuccess

import app.api.Result
import app.profile.CompanyBusinessType
import app.search.repository.SearchRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class CompanyBusinessTypeFilterSelectionUseCase(
    private val searchRepository: SearchRepository
) : FilterSelectionUseCase {

    override suspend fun saveSelectedFilters(filters: List<SimpleFilterListItem>) {
        // Only selected items are kept and stored, so an empty or all-unselected list stores an
        // empty selection.
        searchRepository.setBusinessTypes(
            filters.mapNotNull {
                if (it.isSelected)
                    CompanyBusinessType(
                        key = it.id,
                        name = it.displayName,
                        filterResult = it.filterResult
                    ) else null
            }
        )
    }

    /**
     * Emits again whenever either the available filters or the search state changes. A null result
     * is replaced by Result.Empty before mapping, and only a success is turned into items.
     */
    override fun getAvailableFilterWithUserSelection(): Flow<Result<List<SimpleFilterListItem>>> =
        searchRepository.observeFilterWithResults().combine(
            searchRepository.observeSearchState()
        ) { result, searchState ->
            (result ?: Result.Empty).mapSuccess { filters ->
                filters.companyBusinessTypes.map { filter ->
                    SimpleFilterListItem(
                        id = filter.key,
                        displayName = filter.name,
                        isSelected = searchState.businessTypes.contains(filter),
                        filterResult = filter.filterResult
                    )
                }
            }
        }

    override suspend fun refreshFilters() {
        searchRepository.clearFilters()
    }
}
