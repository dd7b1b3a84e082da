package settings

import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsTracker

/**
 * It holds the tracker only and exposes no members.
 */
class AnalyticsViewModel(private val analytics: AnalyticsTracker) : ViewModel()
