/*
 * Returns the view model's searchQueryLiveData on each call, typed as Any?.
 */
package app.search

import search.SearchViewModel

class SearchViewModelSortGetter(private val viewModel: SearchViewModel) : () -> Any? {
    override fun invoke(): Any? {
        return viewModel.searchQueryLiveData

    }
}
