/*
 * Listener for the shortlist switch that forwards each new checked state as is to
 * setShortlistSubscribed on the fragment's view model.
 */
package app.jobalert.shortlist

import com.zenterel.profile.criteria.jobalert.JobAlertShortlistSubscriptionFragment
import kotlin.jvm.internal.Lambda

internal class ShortlistSwitchListener(
    private val fragment: JobAlertShortlistSubscriptionFragment
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(isSubscribed: Boolean) {
        fragment.viewModel.setShortlistSubscribed(isSubscribed)
    }
}
