package app.click

import androidx.lifecycle.f0_2
import app.api.OneTimeValue

/**
 * Initializer for uploadStatusLiveData; returns the view model's uploadStatus instance.
 */
internal class UploadStatusGetter(
  val viewModel: SimplifiedApplicationViewModel
) : () -> f0_2<OneTimeValue<SimplifiedApplicationViewModel.UploadState>> {
  override fun invoke(): f0_2<OneTimeValue<SimplifiedApplicationViewModel.UploadState>> =
    viewModel.uploadStatus
}
