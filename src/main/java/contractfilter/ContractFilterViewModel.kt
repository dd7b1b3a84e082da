/*
 * Holds the state of the contract-type filter screen. It builds the checkable category list from
 * the repository's search filters, tracks which contract types the current search already selects,
 * and saves the checked ones. Two jobs start in init: one keeps selectedFilters in step with the
 * search state, and the other turns each successful filter result into categories. A row starts
 * checked only if its type is already in selectedFilters when the result arrives.
 */
package contractfilter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.analytics2.AnalyticsTracker
import app.api.OneTimeValue
import app.api.Result
import app.deeplink2.LaunchViewModel
import app.search.repository.SearchRepository
import com.zenterel.core.entities.filter.ContractFilter
import kotlinx.coroutines.flow.FlowCollector
import org.koin.core.component.KoinComponent
import coroutines.DefaultCoroutineProvider
import search.filter.SearchFilter
import search.filter.SelectedFilters

class ContractFilterViewModel(private val searchRepository: SearchRepository,
                                   private val analytics: AnalyticsTracker
) : LaunchViewModel(DefaultCoroutineProvider), KoinComponent {

    private var searchJobName = "getSearchFilters"
    private val saveJobName = "saveNewSelection"

    val categories = MutableLiveData<List<ContractCategoryData>>()
    val categoriesLiveData: LiveData<List<ContractCategoryData>> by lazy { categories }
    private var selectedFilters = listOf<ContractFilter>()
    private var savedFilters = listOf<ContractFilter>()

    init {
        launchJob(jobTitle = "getSavedContractFilters") {
            searchRepository.observeSearchState().collect(SavedFilterEmitter())
        }

        launchJob(jobTitle = searchJobName) {
            searchRepository.observeFilterWithResults().collect(SearchFiltersEmitter())
            // This runs only after the filter flow finishes collecting, so the filters are cleared
            // when that stream ends.
            searchRepository.clearFilters()
        }
    }

    /** Keeps the checked contract types as the search's contract filters. */
    fun onConfirmClick() {
        launchJob(jobTitle = saveJobName) {
            // Takes the checked rows from the latest list; with no list yet, it saves an empty
            // selection.
            saveSelectionCoroutine(categories.value.orEmpty().filter { it.isSelected }.map { it.contractFilter })
        }
    }

    private suspend fun saveSelectionCoroutine(contractFilters: List<ContractFilter>) {
        searchRepository.filterRepository.setContractFilters(contractFilters)
    }

    /**
     *  This returns when the UI has new filter to display
     */
    val shouldDisplayNextButton: LiveData<OneTimeValue<Boolean>> by lazy {
        // Emits true whenever the checked rows differ from the search's selected types, compared
        // as ordered lists. With selected [A], checking only A gives false, and checking A and B
        // gives true.
        categories.map { list ->
            OneTimeValue(
                list
                    .filter { data -> data.isSelected }
                    .map { data -> data.contractFilter } != selectedFilters
            )
        }
    }

    private inner class SavedFilterEmitter : FlowCollector<SelectedFilters> {
        override suspend fun emit(value: SelectedFilters) {
            selectedFilters = value.contractTypes.filterNotNull()
        }
    }

    private inner class SearchFiltersEmitter : FlowCollector<Result<SearchFilter>?> {
        override suspend fun emit(value: Result<SearchFilter>?) {
            if(value is Result.Success) {
                savedFilters = value.data.contractTypes
                // Flattens each contract type's subcategories into one list of rows, and each row
                // gets its parent type's filterResult. A failed or null result leaves categories
                // unchanged.
                mutableListOf<ContractCategoryData>().apply {
                        value.data.contractTypes.forEach {
                        this.addAll(it.subCategories.map { contractFilter -> ContractCategoryData(
                            contractFilter,
                            selectedFilters.contains(contractFilter),
                            it.filterResult
                        ) })
                    }
                }.also { categories.value = it }
            }
        }
    }
}
