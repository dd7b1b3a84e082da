/*
 * Starts a search by preparing the fragment first and then handing the query to its view model.
 */
package app.search

import com.zenterel.search.SearchFragment

class ListenToSearchCoroutine(val fragment: SearchFragment) {
    suspend fun run(query: String) {
        SearchFragment.prepareForSearch(fragment)

        fragment.viewModel.onQueryChanged(query)
    }
}
