/*
 * Returns the view model's filterStateLiveData on each call, typed as Any?.
 */
package app.search

import search.SearchViewModel

class SearchViewModelSavedGetter(private val viewModel: SearchViewModel) : () -> Any? {
    override fun invoke(): Any? {
        return viewModel.filterStateLiveData

    }
}
