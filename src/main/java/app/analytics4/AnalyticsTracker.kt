/*
 * Defines the tracking contract for screen views, events, and user identification with consent
 * choices. RudderTracker implements it.
 */
package app.analytics4

import app.analytics.TrackContentInfo
import app.analytics.TrackEvent
import app.applicationtype.ConsentChoice

interface AnalyticsTracker {
    fun trackScreen(name: String, referrer: String? = null, content: TrackContentInfo? = null, visualContext: String? = null)

    fun trackEvent(event: TrackEvent)

    fun identify(userId: String?, vararg choices: ConsentChoice)

}
