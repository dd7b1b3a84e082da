package coroutines

import kotlin.coroutines.CoroutineContext

/**
 * The coroutine contexts view models run their work in, so that tests and callers can choose them.
 */
interface ContextProvider {
    /** The context a job runs in when none is given: the main thread. */
    fun defaultContext(): CoroutineContext

    fun main(): CoroutineContext

    /** For blocking input and output: network, disk. */
    fun io(): CoroutineContext

    /** For CPU work off the main thread. */
    fun background(): CoroutineContext
}
