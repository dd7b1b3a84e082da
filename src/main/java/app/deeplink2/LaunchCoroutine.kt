package app.deeplink2

import kotlinx.coroutines.CoroutineScope
import logging.Logger

/**
 * Runs a coroutine.
 *
 * @param jobTitle the coroutine name.
 * @param block the logic to be executed inside the coroutine scope.
 */
suspend fun CoroutineScope.launchCoroutine(
        jobTitle: String,
        block: suspend CoroutineScope.() -> Unit
) {
    // Logged before block runs, so the name shows the thread the context dispatched to.
    Logger.debug("$jobTitle on ${Thread.currentThread().name}")
    block()
}
