package app.landing.navargs

import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import unleash.toggles.ToggleClient

/**
 * Holds two tracker types from different packages plus a toggle client.
 */
class LandingViewModel(private val analytics: AnalyticsTracker, private val tracking: app.tracking.AnalyticsTracker, private val abTesting: ToggleClient) : ViewModel() {
    companion object
}
