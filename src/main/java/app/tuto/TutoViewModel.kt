package app.tuto

import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsTracker
import app.analytics4.Tracker

/**
 * Holds only the two trackers and keeps no screen state.
 */
class TutoViewModel(val analytics: AnalyticsTracker, val tracking: Tracker) : ViewModel()
