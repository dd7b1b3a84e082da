/*
 * Replaces the tracker's queue and traits with the stored ones, sets VISITOR_ID to
 * fallbackVisitorId when none is stored, then refreshes the session traits.
 */
package app.analytics2

import com.zenterel.analytics.legacy.AnalyticsTraits

internal class InitAction(private val tracker: AnalyticsTrackerImpl) : () -> Unit {
    override fun invoke() {
        tracker.pendingEvents = tracker.storage.loadEvents()
        tracker.traits = tracker.storage.loadTraits()
        if (tracker.traits[AnalyticsTraits.VISITOR_ID] == null) {
            tracker.putTrait(AnalyticsTraits.VISITOR_ID, tracker.fallbackVisitorId)
        }
        AnalyticsTrackerImpl.updateSessionTraits(tracker)
    }

}
