/*
 * Holds two analytics trackers and a toggle client for the landing screen, with no logic of its
 * own.
 */
package app.landing.navargs

import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsTracker
import unleash.toggles.ToggleClient

class LandingViewModel(val analytics: AnalyticsTracker, val tracking: app.analytics4.AnalyticsTracker, val abTesting: ToggleClient) : ViewModel() {
    companion object
}
