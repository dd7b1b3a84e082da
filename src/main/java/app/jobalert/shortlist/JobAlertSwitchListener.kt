/*
 * Handles the job alert switch. Each toggle first records a tracking event whose data holds the
 * new answer, then passes that same value to setMatchingCriteriaSubscribed on the fragment's view
 * model.
 */
package app.jobalert.shortlist

import app.analytics.TrackEvent
import com.zenterel.profile.criteria.jobalert.JobAlertShortlistSubscriptionFragment
import kotlin.jvm.internal.Lambda

internal class JobAlertSwitchListener(
    private val fragment: JobAlertShortlistSubscriptionFragment
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(isSubscribed: Boolean) {
        fragment.viewModel.tracking.trackEvent(TrackEvent("job_ad_alert_subscription", "job_alert_and_shortlist", data = mapOf("answer" to isSubscribed)))
        if (isSubscribed) {
            fragment.viewModel.setMatchingCriteriaSubscribed(true)
        } else if (!isSubscribed) {
            fragment.viewModel.setMatchingCriteriaSubscribed(false)
        }
    }
}
