/*
 * Builds a JobAlertShortlistViewModel for Koin from the ProfileRepository and the "analytics" and
 * "tracking" dependencies. It ignores injection parameters.
 */
package app.di2

import app.jobalert.shortlist.JobAlertShortlistViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import user.profile.ProfileRepository

class AccountTrackingViewModelDefinition : Function2<Scope, ParametersHolder, JobAlertShortlistViewModel> {
    companion object {
        val instance = AccountTrackingViewModelDefinition()
    }

    /**
     * The argument order follows the constructor: repository, then analytics, then tracking. The
     * types of the qualified lookups are inferred from those positions.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): JobAlertShortlistViewModel = JobAlertShortlistViewModel(
        scope.get(ProfileRepository::class),
        scope.get(named("analytics")),
        scope.get(named("tracking")),
    )
}
