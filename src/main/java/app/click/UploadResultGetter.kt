/*
 * Exposes the uploadResult LiveData as a function so that uploadResultLiveData resolves lazily to
 * that same object.
 */
package app.click

import androidx.lifecycle.MutableLiveData
import app.api.OneTimeValue
import app.document.PreviewResult

internal class UploadResultGetter(
  val viewModel: SimplifiedApplicationViewModel
) : () -> MutableLiveData<OneTimeValue<PreviewResult>> {
  override fun invoke(): MutableLiveData<OneTimeValue<PreviewResult>> = viewModel.uploadResult
}
