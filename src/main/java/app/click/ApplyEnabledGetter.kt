package app.click

import androidx.lifecycle.g0_2

/**
 * Initializer for applyEnabledLiveData; returns the view model's isApplyEnabled instance.
 */
internal class ApplyEnabledGetter(
  val viewModel: SimplifiedApplicationViewModel
) : () -> g0_2<Boolean> {
  override fun invoke(): g0_2<Boolean> = viewModel.isApplyEnabled
}
