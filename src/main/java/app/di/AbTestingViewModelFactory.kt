/*
 * Koin factory function that builds a LandingViewModel from three dependencies resolved from the
 * given scope, each by its string qualifier: "analytics", "tracking" and "abTesting". The
 * ParametersHolder is never read, so callers need to pass no parameters.
 */
package app.di

import app.analytics2.AnalyticsTracker
import app.landing.navargs.LandingViewModel
import app.tracking.Tracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import unleash.toggles.ToggleClient

object AbTestingViewModelFactory : Function2<Scope, ParametersHolder, LandingViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): LandingViewModel {
        val analytics = scope.get<AnalyticsTracker>(named("analytics"), null)
        val tracking = scope.get<Tracker>(named("tracking"), null)
        val abTesting = scope.get<ToggleClient>(named("abTesting"), null)

        return LandingViewModel(
            analytics,
            tracking,
            abTesting
        )
    }
}
