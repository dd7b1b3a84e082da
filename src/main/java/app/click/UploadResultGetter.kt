package app.click

import androidx.lifecycle.f0_2
import app.api.OneTimeValue
import app.document.PreviewResult

/**
 * Initializer for uploadResultLiveData; returns the view model's uploadResult instance.
 */
internal class UploadResultGetter(
  val viewModel: SimplifiedApplicationViewModel
) : () -> f0_2<OneTimeValue<PreviewResult>> {
  override fun invoke(): f0_2<OneTimeValue<PreviewResult>> = viewModel.uploadResult
}
