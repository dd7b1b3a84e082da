/*
 * Exposes the view model's uploadStatus LiveData as a function, so uploadStatusLiveData resolves
 * lazily to exactly that object.
 */
package app.click

import androidx.lifecycle.MutableLiveData
import app.api.OneTimeValue

internal class UploadStatusGetter(
  val viewModel: SimplifiedApplicationViewModel
) : () -> MutableLiveData<OneTimeValue<SimplifiedApplicationViewModel.UploadState>> {
  override fun invoke(): MutableLiveData<OneTimeValue<SimplifiedApplicationViewModel.UploadState>> =
    viewModel.uploadStatus
}
