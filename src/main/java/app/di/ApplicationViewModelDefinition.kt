/*
 * Builds the LoadingCredentialsViewModel for Koin by taking each constructor dependency from the
 * scope that asks for it, and it never reads the parameters holder. The two analytics trackers and
 * the toggle client are looked up by type plus a string qualifier, so each must be registered
 * under that exact type and name.
 */
package app.di

import app.analytics2.AnalyticsTracker as InSiteAnalyticsTracker
import com.zenterel.core.authentication.UserAuthenticator
import consent.remote.ConsentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import app.session.TokenToSessionRepository
import signin.SignInRepository
import app.signup.SignUpRepository
import unleash.toggles.ToggleClient
import app.analytics4.AnalyticsTracker as ExternalAnalyticsTracker
import user.profile.ProfileRepository

object ApplicationViewModelDefinition : Function2<Scope, ParametersHolder, LoadingCredentialsViewModel> {
    /**
     * Each get call throws at creation time if no matching definition can be reached from this
     * scope.
     */
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ) = LoadingCredentialsViewModel(
        signUpRepository = scope.get<SignUpRepository>(),
        signInRepository = scope.get<SignInRepository>(),
        profileRepository = scope.get<ProfileRepository>(),
        userAuthenticator = scope.get<UserAuthenticator>(),
        consentRepository = scope.get<ConsentRepository>(),
        tokenToSessionRepository = scope.get<TokenToSessionRepository>(),
        analytics = scope.get<InSiteAnalyticsTracker>(named("analytics")),
        abTesting = scope.get<ToggleClient>(named("abTesting")),
        tracking = scope.get<ExternalAnalyticsTracker>(qualifier("tracking")),
    )
}
