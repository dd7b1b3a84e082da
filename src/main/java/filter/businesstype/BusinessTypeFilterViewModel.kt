/*
 * Loads business-type filters and the current selection from the search repository into LiveData
 * for the filter screen. One job mirrors the search state into selectedLiveData and
 * currentCategories. The other job fills categoriesLiveData from filter results, with
 * FilterExceptionHandler clearing it on failure. The next-button LiveData combines both sources.
 */
package filter.businesstype

import androidx.lifecycle.f0_2
import androidx.lifecycle.g0_2
import app.api.OneTimeValue
import app.api.Result
import app.deeplink2.LaunchViewModel
import livedata.combineWith
import app.profile.CompanyBusinessType
import app.search.repository.SearchRepository
import search.filter.SearchFilter

class BusinessTypeFilterViewModel(
    val searchRepository: SearchRepository
) : LaunchViewModel(wo.a_2) {

    private val filterExceptionHandler = FilterExceptionHandler(this)

    val categoriesLiveData = g0_2<List<CompanyBusinessType>>()
    val categoriesState = lazy { categoriesLiveData }

    val selectedLiveData = g0_2<List<CompanyBusinessType>>()
    val selectedState = lazy { selectedLiveData }

    private lateinit var _shouldDisplayNextButton: f0_2<OneTimeValue<Boolean>>
    val shouldDisplayNextButton = lazy { _shouldDisplayNextButton }

    /**
     * The latest selection read from search state, which the next-button check compares against.
     */
    var currentCategories: List<CompanyBusinessType>? = null

    val finishTag = "onFinish"

    init {
        launchJob(tag = "getSelectedCategories") {
            searchRepository.observeSearchState().collect { selectedFilters: SearchFilter ->
                selectedLiveData.j(selectedFilters.companyBusinessTypes)
                currentCategories = selectedFilters.companyBusinessTypes
            }
        }

        launchJob(tag = "getFilters", exceptionHandler = filterExceptionHandler) {
            searchRepository.observeFilterWithResults().collect { result ->
                if (result is Result.Success) {
                    categoriesLiveData.j(result.data.companyBusinessTypes)
                }
            }

            // Runs only once the results flow completes normally. If it throws, the handler runs
            // instead and clearFilters is skipped.
            searchRepository.clearFilters()
        }

        _shouldDisplayNextButton =
            selectedLiveData.combineWith(categoriesLiveData) { selected, filters ->
                val shouldDisplayNextButton =
                    selected != null && filters != null && selected != currentCategories
                OneTimeValue(shouldDisplayNextButton)
            }
    }
}
