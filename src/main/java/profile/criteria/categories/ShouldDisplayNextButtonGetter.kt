/*
 * Hands the view model's _shouldDisplayNextButton to callers, exposed through the LiveData type.
 */
package profile.criteria.categories

import androidx.lifecycle.LiveData

internal class ShouldDisplayNextButtonGetter(
    private val viewModel: CategoriesCriteriaViewModel
) : () -> LiveData<Boolean> {

    override fun invoke(): LiveData<Boolean> {
        return viewModel._shouldDisplayNextButton
    }
}
