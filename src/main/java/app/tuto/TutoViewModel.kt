/*
 * Reports tutorial screen views to two trackers. The analytics tracker receives a screen viewed
 * event, and the tracking service receives the screen name together with its content type.
 */
package app.tuto

import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsTracker
import app.tracking.Tracker
import app.analytics3.AppEvent
import app.analytics.TrackContentInfo
import com.zenterel.analytics.events.ContentType

class TutoViewModel(val analytics: AnalyticsTracker, val tracking: Tracker) : ViewModel() {

    /** Each page is a screen of its own for both trackers. */
    fun trackScreenViewWithContent(name: String, contentType: ContentType) {
        // The same name goes to both trackers, and this call comes first.
        analytics.track(AppEvent.ScreenViewed(name))
        tracking.trackScreen(name = name, content = TrackContentInfo(contentType = contentType))
    }
}
