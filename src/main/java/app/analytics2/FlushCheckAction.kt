/*
 * Dispatches a FlushAction once the queue holds flushThreshold payloads, 20 by default, and no
 * upload is pending.
 */
package app.analytics2

internal class FlushCheckAction(private val tracker: AnalyticsTrackerImpl) : () -> Unit {
    override fun invoke() {
        if (tracker.pendingUpload == null && tracker.pendingEvents.size >= tracker.configuration.flushThreshold) {
            tracker.dispatcher.dispatch(FlushAction(tracker))
        }
    }

}
