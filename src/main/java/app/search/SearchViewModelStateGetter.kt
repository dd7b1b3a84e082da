/*
 * Returns the view model's suggestionsLiveData on each call, typed as Any?.
 */
package app.search

import search.SearchViewModel

class SearchViewModelStateGetter(private val viewModel: SearchViewModel) : () -> Any? {
    override fun invoke(): Any? {
        return viewModel.suggestionsLiveData

    }
}
