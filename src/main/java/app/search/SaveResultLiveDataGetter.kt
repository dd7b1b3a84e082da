/*
 * When invoked, returns the given view model's saveResultLiveData, typed as Any?.
 */
package app.search

import search.SearchViewModel

class SaveResultLiveDataGetter(val viewModel: SearchViewModel) : () -> Any? {
    override fun invoke(): Any? {
        return viewModel.saveResultLiveData
    }
}
