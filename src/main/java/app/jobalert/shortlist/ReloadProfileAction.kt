/*
 * Zero-argument callback that only calls the fragment's navigateToHome; it reloads nothing itself.
 */
package app.jobalert.shortlist

import com.zenterel.profile.criteria.jobalert.JobAlertShortlistSubscriptionFragment
import kotlin.jvm.internal.Lambda

internal class ReloadProfileAction(
    private val fragment: JobAlertShortlistSubscriptionFragment
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        fragment.navigateToHome()
    }
}
