/*
 * Holds the category filter screen's state, keeping rows of categories with their chosen
 * subcategories in filtersLiveData. Two repository flows feed it, both started at construction.
 * The search-state flow sets preselectedCategories, which the filter flow reads when it builds
 * rows. The bottom sheet's result replaces one row through validateFilter, and
 * onFinishInteractions writes the rows that have a selection back to the repository.
 */
package torvavo

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.analytics2.AnalyticsTracker
import app.api.OneTimeValue
import app.deeplink2.LaunchViewModel
import app.profile.PositionCategory
import app.search.repository.SearchRepository
import coroutines.DefaultCoroutineProvider as DefaultLaunchConfig

class TorvaVoFilterViewModel constructor(
    private val searchRepository: SearchRepository,
    private val analytics: AnalyticsTracker
) : LaunchViewModel(DefaultLaunchConfig) {

    val filtersLiveData = MutableLiveData<List<PositionCategoryFilterData>>()
    val filters: LiveData<List<PositionCategoryFilterData>> by lazy {
        // filters is a read-only view of the same LiveData.
        filtersLiveData
    }
    val shouldDisplayNextButton by lazy {
        _shouldDisplayNextButton
    }

    private val errorHandler = FilterErrorHandler(this)
    var preselectedCategories: List<PositionCategory> = emptyList()
    /**
     * Set only on a successful filter emission; reading it before that throws.
     */
    lateinit var allCategories: List<PositionCategory>
    private val finishTag = "onFinish"
    private lateinit var _shouldDisplayNextButton: LiveData<OneTimeValue<Boolean>>

    /**
     * Recomputed on every filters emission by comparing the rows' selected subcategories with
     * those of preselectedCategories.
     */
    init {
        _shouldDisplayNextButton = filtersLiveData.map { list ->
            OneTimeValue(
                list.flatMap { it.selectedSubCategories } != preselectedCategories.flatMap { it.subCategories }
            )
        }
        launchJob(jobTitle = "getSelectedFilters") {
            searchRepository.observeSearchState().collect(GetSelectedCategoriesCollector(this@TorvaVoFilterViewModel))
        }
        launchJob(jobTitle = "getFilters", key = errorHandler) {
            searchRepository.observeFilterWithResults().collect(GetFiltersCollector(this@TorvaVoFilterViewModel))

            // Runs only once the filter flow completes and collect returns.
            searchRepository.clearFilters()
        }
    }

    /** The sub-categories chosen in the sheet become its category's selection. */
    fun validateFilter(bundle: Bundle) {
        val choice = bundle.getParcelable<PositionCategoryFilterData>("ON_VALIDATE_RESULT") ?: return
        // Rows are matched by category id. Example: rows A and B with a choice for B give A and
        // the choice. An id with no row leaves the list unchanged, and a null list stays null.
        filtersLiveData.value = filtersLiveData.value?.map { if (it.positionCategory.id == choice.positionCategory.id) choice else it }
    }

    fun onFinishInteractions() {
        launchJob(jobTitle = finishTag) {
            val formattedCategories: List<PositionCategory> =
                filters.value?.mapNotNull {
                    if (it.selectedSubCategories.isNotEmpty()) {
                        // Example: a category with 5 subcategories and 2 chosen is sent with only
                        // those 2.
                        it.positionCategory.copy(subCategories = it.selectedSubCategories)
                    } else {
                        null
                    }
                } ?: emptyList()

            searchRepository.filterRepository.setSectors(formattedCategories)
        }
    }

    companion object
}
