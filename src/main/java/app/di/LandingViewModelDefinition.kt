package app.di

import app.analytics2.AnalyticsTracker
import app.landing.navargs.LandingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import unleash.toggles.ToggleClient

/** Builds LandingViewModel from the Koin scope; the toggle client decides whether sign-up shows. */
object LandingViewModelDefinition : Function2<Scope, ParametersHolder, LandingViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) = LandingViewModel(
        analytics = scope.get<AnalyticsTracker>(named("analytics")),
        tracking = scope.get<app.analytics4.AnalyticsTracker>(named("tracking")),
        abTesting = scope.get<ToggleClient>(named("abTesting")),
    )
}
