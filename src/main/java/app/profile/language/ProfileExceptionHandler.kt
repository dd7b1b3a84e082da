/*
 * Exception handler that sets profileData to null on any uncaught exception, which is the same
 * outcome as a failed profile refresh.
 */
package app.profile.language

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ProfileExceptionHandler(
  private val viewModel: LanguageListViewModel,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    viewModel.profileData.value = null
  }
}
