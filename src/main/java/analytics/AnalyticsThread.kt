/*
 * A thread named from a process-wide counter, giving names such as zenterel-analytics-1, then
 * zenterel-analytics-2, which lowers itself to background priority before running its task.
 */
package analytics

import android.os.Process
import java.util.concurrent.atomic.AtomicInteger

internal class AnalyticsThread(runnable: Runnable) : Thread(runnable, "zenterel-analytics-${threadCounter.getAndIncrement()}") {

    override fun run() {
        // This is set inside run because it applies to the calling thread, which here is the new
        // thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        super.run()
    }

    companion object {

        private val threadCounter: AtomicInteger = AtomicInteger(1)
    }
}
