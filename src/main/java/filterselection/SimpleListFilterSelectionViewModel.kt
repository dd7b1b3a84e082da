/*
 * Holds the filter list for one filter screen. On creation it collects the use case's options with
 * their selections on the IO context. It tracks the user's edits in currentFilters and saves them
 * when the screen finishes.
 */
package filterselection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.api.Result
import app.deeplink2.LaunchViewModel
import coroutines.DefaultCoroutineProvider
import com.zenterel.search.filter.simplelist.SimpleListFilterType

class SimpleListFilterSelectionViewModel(
    val filterType: SimpleListFilterType,
    val useCase: FilterSelectionUseCase
) : LaunchViewModel(DefaultCoroutineProvider) {

    var originalFilters = listOf<SimpleFilterListItem>()
    var currentFilters = listOf<SimpleFilterListItem>()

    val filtersLiveData = MutableLiveData(currentFilters)

    /**
     * True once the displayed list differs from the last list loaded from the use case. Each new
     * success resets both lists, so the flag falls back to false.
     */
    val hasChanges = filtersLiveData.map {
        it != originalFilters
    }
    val finishEvent = "onFinish"

    init {
        launchJob(contextProvider.io(), "getFilters") {
            // Only successful results replace the displayed filters
            useCase.getAvailableFilterWithUserSelection().collect {
                if (it is Result.Success) {
                    currentFilters = it.data
                    originalFilters = it.data
                    filtersLiveData.postValue(it.data)
                }
            }
            useCase.refreshFilters()
        }
    }

    fun saveFilters() = launchJob(jobTitle = finishEvent) { FinishInteractionFlow(this@SimpleListFilterSelectionViewModel)() }
}
