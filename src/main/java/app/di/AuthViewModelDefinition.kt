/*
 * Supplies Koin with a MailValidationViewModel whose repositories, authenticator and trackers are
 * resolved from the requesting scope, with the parameters holder left unread. The object
 * implements Function2 with the scope as the first argument, so it can stand where Koin expects a
 * definition lambda that has a Scope receiver.
 */
package app.di

import app.analytics2.AnalyticsTracker as InSiteAnalyticsTracker
import com.zenterel.core.authentication.UserAuthenticator
import app.login.mailvalidation.MailValidationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import app.session.TokenToSessionRepository
import signin.SignInRepository
import unleash.toggles.ToggleClient
import app.analytics4.AnalyticsTracker as ExternalAnalyticsTracker
import user.profile.ProfileRepository

object AuthViewModelDefinition : Function2<Scope, ParametersHolder, MailValidationViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ) = MailValidationViewModel(
        profileRepository = scope.get<ProfileRepository>(),
        signInRepository = scope.get<SignInRepository>(),
        userAuthenticator = scope.get<UserAuthenticator>(),
        tokenToSessionRepo = scope.get<TokenToSessionRepository>(),
        analytics = scope.get<InSiteAnalyticsTracker>(named("analytics")),
        abTesting = scope.get<ToggleClient>(named("abTesting")),
        tracking = scope.get<ExternalAnalyticsTracker>(qualifier("tracking")),
    )
}
