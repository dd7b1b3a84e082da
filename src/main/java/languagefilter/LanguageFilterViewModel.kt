/*
 * Holds the language filter screen state. At construction one job mirrors the search state's
 * locales into selectedCategoriesState and selectedCategories. A second job, launched with
 * errorHandler as its key, publishes available languages from the filter results.
 * nextButtonVisibility combines both lists, and onConfirmClick hands the current selection to
 * finishInteractionsCoroutine for storing.
 */
package languagefilter

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.api.OneTimeValue
import app.api.Result
import app.deeplink2.LaunchViewModel
import coroutines.DefaultCoroutineProvider
import app.ui.combineLatest
import kotlinx.coroutines.flow.collect
import app.search.repository.SearchRepository
import search.filter.AvailableLanguage

class LanguageFilterViewModel(val searchRepository: SearchRepository, private val analytics: AnalyticsTracker) : LaunchViewModel(DefaultCoroutineProvider) {

    var selectedCategories: List<AvailableLanguage>? = null

    val mutableFilters = MutableLiveData<List<AvailableLanguage>?>()
    val filtersState by lazy { mutableFilters }

    /**
     * Selected languages, as read from the search state.
     */
    private val mutableSelectedCategories = MutableLiveData<List<AvailableLanguage>?>()
    val selectedCategoriesState by lazy { mutableSelectedCategories }
    /**
     * This is assigned at the end of init, so it is ready before any caller can read
     * nextButtonVisibility.
     */
    lateinit var _shouldDisplayNextButton: MediatorLiveData<OneTimeValue<Boolean>>
    val nextButtonVisibility by lazy { _shouldDisplayNextButton }

    private val finishTag = "onFinish"

    val errorHandler = ErrorHandler(this)
    init {
        launchJob(jobTitle = "getSelectedCategories") {
            searchRepository.observeSearchState().collect {
                mutableSelectedCategories.value = it.locales
                selectedCategories = it.locales
            }
        }
        launchJob(jobTitle = "getFilters", key = errorHandler) {
            searchRepository.observeFilterWithResults().collect { result ->
                when (result) {
                    is Result.Success -> mutableFilters.value = result.data.availableLanguages
                    else -> {}
                }
            }
            // This runs only once the filter flow completes normally, and not if the collection is
            // cancelled or throws.
            searchRepository.clearFilters()
        }

        // The value is true only when both lists are non-null and the selection differs from the
        // selectedCategories field.
        _shouldDisplayNextButton = selectedCategoriesState.combineLatest(filtersState) { selected, shown ->
            OneTimeValue(
                selected != null &&
                    shown != null &&
                    selected != selectedCategories,
            )
        }
    }

    /** Keeps the checked languages as the search's language filter. */
    fun onConfirmClick() {
        // With no selection yet, orEmpty passes an empty list, so the stored language filter is
        // cleared.
        launchJob(jobTitle = finishTag) { finishInteractionsCoroutine(selectedCategoriesState.value.orEmpty()) }
    }
}
