/*
 * Holds the company-category filter screen's state as a list of categories with their selected
 * sub-categories. The list is built from the repository's filter stream and narrowed to what the
 * search state reports as available. Picker results replace one category's selection, and
 * confirming saves the non-empty selections through OnFinishInteractionsContinuation.
 * shouldDisplayNextButtonSource emits whether the current selection differs from every available
 * sub-category.
 */
package search.companycategories

import android.os.Bundle
import androidx.lifecycle.LiveData
import company.picker.CompanyPickerSheet
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.analytics2.AnalyticsTracker
import app.api.OneTimeValue
import app.api.Result
import app.deeplink2.LaunchViewModel
import app.profile.CompanyCategory
import app.search.repository.SearchRepository
import coroutines.DefaultCoroutineProvider as LaunchDefaults

class CompanyCategoriesFilterViewModel(
    searchRepository: SearchRepository,
    analytics: AnalyticsTracker
) : LaunchViewModel(LaunchDefaults) {

    /**
     * Assigned in init and again after the filter stream ends. The lazy
     * shouldDisplayNextButtonSource captures whichever instance exists at its first read, so
     * observers holding it do not see later reassignments.
     */
    lateinit var _shouldDisplayNextButton: LiveData<OneTimeValue<Boolean>>

    internal val repository: SearchRepository = searchRepository
    internal val analytics: AnalyticsTracker = analytics
    internal val finishEventName: String = "onFinish"
    internal val selectedCategories: MutableLiveData<List<CompanyCategoryItem>> = MutableLiveData<List<CompanyCategoryItem>>()

    val selectedCategoriesSource: LiveData<List<CompanyCategoryItem>> by lazy { selectedCategories }
    val shouldDisplayNextButtonSource: LiveData<OneTimeValue<Boolean>> by lazy { _shouldDisplayNextButton }

    internal val filtersRefreshAction: FiltersRefreshAction = FiltersRefreshAction(this)
    internal val filtersRequestName: String = "getFilters"

    internal var availableCategories: List<CompanyCategory> = listOf()

    init {
        buildShouldDisplayNextButton()
        // Each search-state emission replaces availableCategories. The filter mapping below reads
        // whatever value is current when a filter result arrives.
        launchJob(jobTitle = "getSelectedCategories") {
            repository.observeSearchState()
                .collect {
                    availableCategories = it.companySectors
                }
        }
        launchJob(jobTitle = filtersRequestName, key = filtersRefreshAction) {
            repository.observeFilterWithResults().collect { filters ->
                if (filters is Result.Success) {
                    // Failed results leave selectedCategories unchanged.
                    selectedCategories.value = filters.data.companyCategories.map { category ->
                        // In case the category was already selected, find the intersection between selected categories and the available filters
                        val newCategories = mutableListOf<CompanyCategory>()
                        val availableList = availableCategories.toMutableList()
                        // A sub-category is kept only if its parent's id is available and some
                        // available category lists it. For example, with category A selecting [A1,
                        // A2] and available A holding only [A1], just A1 remains.
                        if (availableList.any { it.id == category.id }) {
                            category.subCategories.forEach { subCategory ->
                                if (availableList.any { it.subCategories.contains(subCategory) }) {
                                    newCategories.add(subCategory)
                                    availableList.remove(subCategory)
                                }
                            }
                        }
                        CompanyCategoryItem(category, newCategories)
                    }
                }
            }
            // This runs only after collect returns, that is, once the filter flow completes.
            repository.clearFilters()
            buildShouldDisplayNextButton()
        }
    }

    /** Keeps the chosen sub-categories as the search's company category filter. */
    fun onConfirmClick() {
        launchJob(jobTitle = finishEventName) { OnFinishInteractionsContinuation(this@CompanyCategoriesFilterViewModel).onFinishInteractions() }
    }

    /** The companies chosen in the picker sheet become its category's selection. */
    fun onCompanyCategoryResult(bundle: Bundle) {
        // A bundle without a category leaves the selection unchanged.
        val category = bundle.getParcelable<CompanyCategory>(CompanyPickerSheet.COMPANY_PARAM) ?: return
        // A missing pre-selected list becomes empty, which clears that category's selection.
        val companies = bundle.getParcelableArrayList<CompanyCategory>(CompanyPickerSheet.PRE_SELECTED_COMPANY_PARAM).orEmpty()
        // If no list has arrived yet, the value stays null.
        selectedCategories.value = selectedCategories.value?.map { if (it.category.id == category.id) it.copy(selectedSubCategories = companies) else it }
    }

    private fun buildShouldDisplayNextButton() {
        _shouldDisplayNextButton = selectedCategories.map {
            // Only categories with at least one selected sub-category are kept.
            val categories = (it.fold(
                mutableListOf<CompanyCategoryItem>()
            ) { filtered, category ->
                if (category.selectedSubCategories.isNotEmpty()) {
                    filtered.add(category)
                }
                filtered
            })

            // True when their selected subcategories differ from those of availableCategories.
            OneTimeValue(categories.flatMap { it.selectedSubCategories } != availableCategories.flatMap { it.subCategories })
        }
    }
}
