/*
 * Supplies the view model's current shortlistDetailedState each time it is invoked.
 */
package app.home

class ViewModelStateGetter(private val viewModel: HomeViewModel) : () -> LiveDataState<Any?> {
    override fun invoke() = viewModel.shortlistDetailedState
}
