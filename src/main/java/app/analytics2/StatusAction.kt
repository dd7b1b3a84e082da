package app.analytics2

import analytics.UploadResult
import com.zenterel.analytics.legacy.internal.AnalyticsEventPayload
import java.util.HashSet

/**
 * Applies an upload result, removing only the events sent in that batch.
 */
internal class StatusAction(
    private val status: UploadResult,
    private val tracker: AnalyticsTrackerImpl,
    private val pendingEvents: HashSet<AnalyticsEventPayload>
) : () -> Unit {

    override fun invoke() {
        // The sent batch leaves the queue unless the upload is to be retried.
        when (status) {
            UploadResult.CORRUPTED -> {
                tracker.pendingEvents =
                    (tracker.pendingEvents - pendingEvents).toHashSet()
                AnalyticsTrackerImpl.flushEvents(tracker)
            }
            UploadResult.SENT -> {
                tracker.pendingEvents =
                    (tracker.pendingEvents - pendingEvents).toHashSet()
                AnalyticsTrackerImpl.flushEvents(tracker)
            }
            // Events to retry stay queued and go out with a later flush.
            UploadResult.RETRY -> Unit
        }
        // Cleared in every case so the next flush can start.
        tracker.pendingUpload = null
    }

}
