/*
 * Koin definition that builds DeeplinkViewModel. It first creates a TrackingDelegate from the
 * analytics, tracking and abTesting instances and stores it in app.consentHelper, then passes that
 * helper as the view model's delegate. app.initialized becomes isFirstLaunch, which decides
 * whether the view model loads at start. All repositories are resolved from the same scope, so
 * each must be registered there before the first view model is created.
 */
package app.deeplink

import unleash.toggles.ToggleClient as AbTesting
import user.profile.ProfileRepository
import com.zenterel.core.authentication.UserAuthenticator
import com.zenterel.zenterel.App
import consent.remote.ConsentRepository
import app.splash.SplashRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.session.TokenToSessionRepository
import home.HomeRepository as ShortlistRepository
import signin.SignInRepository
import app.analytics2.AnalyticsTracker
import app.analytics4.AnalyticsTracker as EventTracker

class DeeplinkViewModelFactory(
    private val app: App,
    private val versionName: String
) : (Scope, ParametersHolder) -> DeeplinkViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): DeeplinkViewModel {
        // Each call replaces the app-wide helper, so the newest view model and App share one
        // delegate.
        app.consentHelper = TrackingDelegate(
            scope.get<AnalyticsTracker>(named("analytics")),
            scope.get<EventTracker>(named("tracking")),
            scope.get<AbTesting>(named("abTesting"))
        )
        return DeeplinkViewModel(
            app.initialized,
            versionName,
            scope.get<ShortlistRepository>(),
            scope.get<ProfileRepository>(),
            scope.get<SplashRepository>(),
            scope.get<UserAuthenticator>(),
            scope.get<TokenToSessionRepository>(),
            scope.get<SignInRepository>(),
            scope.get<ConsentRepository>(),
            scope.get<AbTesting>(named("abTesting")),
            app.consentHelper ?: TrackingDelegate(
                scope.get<AnalyticsTracker>(named("analytics")),
                scope.get<EventTracker>(named("tracking")),
                scope.get<AbTesting>(named("abTesting"))
            )
        )
    }
}
