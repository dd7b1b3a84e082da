/*
 * Koin factory for TutoViewModel that resolves the AnalyticsTracker under "analytics" and the
 * Tracker under "tracking" and passes them in that order. The parameters holder is never read.
 */
package app.di

import app.analytics2.AnalyticsTracker
import app.tracking.Tracker
import app.tuto.TutoViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object TrackingViewModelFactory : Function2<Scope, ParametersHolder, TutoViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): TutoViewModel {
        val trackerOverview = scope.get<AnalyticsTracker>(named("analytics"), null)
        val trackerNewApi = scope.get<Tracker>(named("tracking"), null)

        return TutoViewModel(
            trackerOverview,
            trackerNewApi
        )
    }
}
