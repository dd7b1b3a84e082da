/*
 * Saves the view model's current filter list through its use case when invoked.
 */
package filterselection

class FinishInteractionFlow(private val viewModel: SimpleListFilterSelectionViewModel) {

    suspend operator fun invoke() {
        viewModel.useCase.saveSelectedFilters(viewModel.currentFilters)
    }

}
