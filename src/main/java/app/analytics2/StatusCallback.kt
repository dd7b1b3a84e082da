/*
 * Hands the upload result, with the batch that was sent, to the dispatcher as a StatusAction,
 * which then updates the tracker's queue and clears pendingUpload.
 */
package app.analytics2

import analytics.UploadResult
import com.zenterel.analytics.legacy.internal.AnalyticsEventPayload
import java.util.HashSet

internal class StatusCallback(
    private val tracker: AnalyticsTrackerImpl,
    private val pendingEvents: HashSet<AnalyticsEventPayload>
) : (UploadResult) -> Unit {

    override fun invoke(status: UploadResult) {
        tracker.dispatcher.dispatch(StatusAction(status, tracker, pendingEvents))
    }
}
