/*
 * Coroutine context element keyed as CoroutineExceptionHandler whose handleException does nothing,
 * so uncaught exceptions routed to it are dropped.
 */
package app.profile.language

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class NoOpExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
  }
}
