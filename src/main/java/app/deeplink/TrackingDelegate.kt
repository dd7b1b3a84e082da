package app.deeplink

import app.analytics2.AnalyticsTracker
import unleash.toggles.ToggleClient
import app.analytics4.AnalyticsTracker as EventTracker

/**
 * The trackers and the feature-flag client behind the main screen, and the signed-in user they report on.
 */
class TrackingDelegate(
    val analytics: AnalyticsTracker,
    val tracking: EventTracker,
    val abTesting: ToggleClient,
) {
    var userId: String = ""
}
