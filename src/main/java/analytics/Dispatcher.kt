/*
 * Runs blocks of work, with the implementation choosing the thread, as ExecutorDispatcher does.
 */
package analytics

internal interface Dispatcher {

    fun dispatch(block: () -> Unit)
}
