/*
 * Logs exceptions from coroutines whose context includes this handler, without rethrowing;
 * ShareProvider passes it to its async thumbnail job.
 */
package app.api

import logging.Logger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ShareExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logger.error("Could not compute FileProviderUtils due to : $exception")
    }
}
