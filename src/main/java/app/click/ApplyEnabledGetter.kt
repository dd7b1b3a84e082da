/*
 * Exposes the view model's isApplyEnabled LiveData as a function, so lazy returns that same
 * object.
 */
package app.click

import androidx.lifecycle.MutableLiveData

internal class ApplyEnabledGetter(
  val viewModel: SimplifiedApplicationViewModel
) : () -> MutableLiveData<Boolean> {
  override fun invoke(): MutableLiveData<Boolean> = viewModel.isApplyEnabled
}
