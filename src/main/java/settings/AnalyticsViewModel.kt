package settings

import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsTracker

/**
 * It holds the tracker only.
 */
class AnalyticsViewModel(private val analytics: AnalyticsTracker) : ViewModel() {
    /** The user's choice on sharing data with third parties: the analytics run only with it. */
    fun manageConsent(consent: Boolean) = analytics.setEnabled(consent)
}
