/*
 * Starts one batch upload when the queue is non-empty and no upload is pending, giving the
 * uploader a StatusCallback that keeps the exact set sent.
 */
package app.analytics2

import com.zenterel.analytics.legacy.AnalyticsTraits

internal class FlushAction(private val tracker: AnalyticsTrackerImpl) : () -> Unit {
    override fun invoke() {
        if (!tracker.pendingEvents.isEmpty() && tracker.pendingUpload == null) {
            // Send at most one batch of maximumBatchSize events at a time.
            val pendingEvents =
                if (tracker.pendingEvents.size > tracker.configuration.maximumBatchSize)
                    // take follows HashSet iteration order, so the batch is not picked by age;
                    // with 150 queued and the default limit, 100 are sent and 50 wait.
                    tracker.pendingEvents.take(
                        tracker.configuration.maximumBatchSize
                    ).toHashSet()
                else tracker.pendingEvents
            val userId = tracker.traits[AnalyticsTraits.VISITOR_ID] ?: "00000000-0000-0000-0000-000000000000"
            tracker.pendingUpload =
                tracker.uploader.sendBatch(userId, pendingEvents, StatusCallback(tracker, pendingEvents))
        }
    }

}
