/*
 * Returns the view model's _filterLiveData, typed as Any, each time it is invoked.
 */
package app.search.filter

class FilterStateGetter(private val viewModel: FilterViewModel) : () -> Any {

    override fun invoke(): Any {
        return viewModel._filterLiveData
    }
}
