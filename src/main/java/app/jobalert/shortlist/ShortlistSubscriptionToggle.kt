/*
 * One-argument callback that hands the switch state unchanged to the view model's
 * setShortlistSubscribed, which starts the shortlist job with that value.
 */
package app.jobalert.shortlist

import com.zenterel.profile.criteria.jobalert.JobAlertShortlistSubscriptionFragment
import kotlin.jvm.internal.Lambda

internal class ShortlistSubscriptionToggle(
    private val fragment: JobAlertShortlistSubscriptionFragment
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(isSubscribed: Boolean) {
        fragment.viewModel.setShortlistSubscribed(isSubscribed)
    }
}
