/*
 * Returns the view model's jobAdsLiveData on each call, typed as Any?.
 */
package app.search

import search.SearchViewModel

class SearchViewModelResultGetter(private val viewModel: SearchViewModel) : () -> Any? {
    override fun invoke(): Any? {
        return viewModel.jobAdsLiveData

    }
}
