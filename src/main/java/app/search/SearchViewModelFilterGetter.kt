/*
 * Returns the view model's actionLiveData on each call, typed as Any?.
 */
package app.search

class SearchViewModelFilterGetter(private val viewModel: SearchViewModel) : () -> Any? {
    override fun invoke(): Any? {
        return viewModel.actionLiveData

    }
}
