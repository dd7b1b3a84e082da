/*
 * Coroutine exception handler used in the view model's launch context, so an uncaught exception
 * from that coroutine ends with profileLiveData holding null.
 */
package app.ui.listeners

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class ProfileExceptionHandler(
  private val viewModel: ExperiencesListViewModel
) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {

  override fun handleException(context: CoroutineContext, exception: Throwable) {
    // Loading failed: clear the profile
    viewModel.profileLiveData.postValue(null)
  }
}
