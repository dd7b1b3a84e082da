/*
 * Handles a tap on a filter row by toggling that item in the view model's current list and pushing
 * the new list to its LiveData.
 */
package filterselection

import com.zenterel.search.filter.simplelist.SimpleListFilterSelectionFragment
import filterselection.SimpleFilterListItem.Companion.copyWithSelection

class ItemToggleHandler(private val fragment: SimpleListFilterSelectionFragment) :
    Function1<SimpleFilterListItem, Unit> {

    override fun invoke(item: SimpleFilterListItem) {
        fragment.selectionViewModel.apply {
            currentFilters =
                if (filterType.multipleSelection)
                    currentFilters.replaceMatching(item.copyWithSelection(!item.isSelected)) {
                        item.id == it.id
                    } else {
                    currentFilters.map {
                        if (it.id == item.id) {
                            item.copyWithSelection(!item.isSelected)
                        } else {
                            it.copyWithSelection(false)
                        }
                    }
                }
            filtersLiveData.value = currentFilters
        }

    }
}

/** The list with each item that matches replaced by [replacement]. */
private fun <T> List<T>.replaceMatching(replacement: T, matches: (T) -> Boolean) = app.util.ViewFinder.replaceMatching(this, replacement, matches)
