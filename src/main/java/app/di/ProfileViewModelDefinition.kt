/*
 * Produces the SignUpCredentialsViewModel from the scope's signup repository and two trackers, and
 * it leaves the parameters holder unread.
 */
package app.di

import app.analytics2.AnalyticsTracker as InSiteAnalyticsTracker
import app.signup.credentials.SignUpCredentialsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import app.signup.SignUpRepository
import app.tracking.Tracker as ExternalAnalyticsTracker

object ProfileViewModelDefinition : Function2<Scope, ParametersHolder, SignUpCredentialsViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ) = SignUpCredentialsViewModel(
        signUpRepository = scope.get<SignUpRepository>(),
        analyticsTracker = scope.get<InSiteAnalyticsTracker>(named("analytics")),
        externalAnalytics = scope.get<ExternalAnalyticsTracker>(qualifier("tracking")),
    )
}
