/*
 * When invoked, returns the given view model's profileLiveData, typed as Any?.
 */
package app.search

import search.SearchViewModel

class ProfileLiveDataGetter(val viewModel: SearchViewModel) : () -> Any? {
    override fun invoke(): Any? {
        return viewModel.profileLiveData
    }
}
