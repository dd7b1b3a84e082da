package app.di

import app.analytics2.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import signin.SignInRepository
import signin.ui.SignInViewModel

/** Builds SignInViewModel from the Koin scope, with the trackers under the qualifiers the other definitions use. */
object SignInViewModelDefinition : Function2<Scope, ParametersHolder, SignInViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder) = SignInViewModel(
        signInRepository = scope.get<SignInRepository>(),
        analytics = scope.get<AnalyticsTracker>(named("analytics")),
        tracking = scope.get<app.analytics4.AnalyticsTracker>(named("tracking")),
    )
}
