/*
 * Handles a coroutine failure by posting FAILED upload status and a null selected document,
 * ignoring the exception itself; postValue allows it to run on any thread.
 */
package app.click

import app.api.OneTimeValue
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class ViewModelExceptionHandler(
  val viewModel: SimplifiedApplicationViewModel
) : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {

  override fun handleException(context: CoroutineContext, exception: Throwable) {
    viewModel.uploadStatus.postValue(OneTimeValue(SimplifiedApplicationViewModel.UploadState.FAILED))
    viewModel.selectedDocument.postValue(null)
  }
}
