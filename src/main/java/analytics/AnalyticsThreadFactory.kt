/*
 * Gives executors AnalyticsThread instances, so their tasks run on named, background-priority
 * threads.
 */
package analytics

import java.util.concurrent.ThreadFactory

internal class AnalyticsThreadFactory : ThreadFactory {

    override fun newThread(r: Runnable): Thread {
        return AnalyticsThread(r)
    }
}
