package profile.criteria.categories

internal class CurrentStateGetter(
    private val viewModel: CategoriesCriteriaViewModel
) : () -> Any? {

    /**
     * Exposes the same state that updateTorvaVoCoroutine posts its save results to.
     */
    override fun invoke(): Any? {
        return viewModel.searchCriteriaState
    }
}
