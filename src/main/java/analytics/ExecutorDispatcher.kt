/*
 * Runs every dispatched block on one background analytics thread, in submission order, so blocks
 * never overlap.
 */
package analytics

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class ExecutorDispatcher : Dispatcher {

    private val executor: ExecutorService = Executors.newSingleThreadExecutor(AnalyticsThreadFactory())

    override fun dispatch(block: () -> Unit) {
        executor.execute(block)
    }
}
