/*
 * Forwards each search query, unchanged, to the fragment's view model as its keyword.
 */
package app.events.list

import com.zenterel.events.list.EventListFragment

class SearchQueryCollector(private val fragment: EventListFragment) {
    suspend operator fun invoke(query: String) {
        fragment.viewModel.setKeyword(query)
    }
}
