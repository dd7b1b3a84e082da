/*
 * Koin factory for SignInViewModel that resolves the unqualified SignInRepository plus the
 * AnalyticsTracker and Tracker registered under "analytics" and "tracking". The passed parameters
 * are ignored. StringQualifier is built directly here, which is the same qualifier type that
 * named() returns in the other factories.
 */
package app.di

import app.analytics2.AnalyticsTracker
import app.tracking.Tracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import signin.SignInRepository
import signin.ui.SignInViewModel

object LoginViewModelFactory : Function2<Scope, ParametersHolder, SignInViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SignInViewModel {

        val signInRepository = scope.get<SignInRepository>(null, null)
        val analytics =
            scope.get<AnalyticsTracker>(StringQualifier("analytics"), null)
        val tracking =
            scope.get<Tracker>(StringQualifier("tracking"), null)

        return SignInViewModel(
            signInRepository,
            analytics,
            tracking
        )
    }
}
