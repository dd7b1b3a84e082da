/*
 * Zero-argument callback that reports the locked shortlist to both of the view model's trackers,
 * as an analytics event and a screen view, both named shortlist_locked_by_uni.
 */
package app.jobalert.shortlist

import com.zenterel.profile.criteria.jobalert.JobAlertShortlistSubscriptionFragment
import kotlin.jvm.internal.Lambda

internal class ShortlistLockedTracker(private val fragment: JobAlertShortlistSubscriptionFragment) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        with(fragment.viewModel) {
            analytics.track("shortlist_locked_by_uni")
            tracking.trackScreen("shortlist_locked_by_uni")
        }
    }
}
