/*
 * Koin factory for SignUpInfoViewModel that combines two caller parameters with eight scope
 * dependencies. Position 0 is the selected School and position 1 a referrer string. The four
 * repositories and the authenticator are resolved unqualified, while the analytics, toggle and
 * tracking clients are resolved by their string qualifiers. Constructor arguments are passed in
 * the same order in which they are resolved.
 */
package app.di

import app.analytics2.AnalyticsTracker
import app.session.TokenToSessionRepository
import app.signup.SignUpRepository
import app.splash.SplashRepository
import app.model.SchoolMapper
import app.tracking.Tracker
import com.zenterel.core.authentication.UserAuthenticator
import com.zenterel.core.entities.School
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import signupinfo.SignUpInfoViewModel
import unleash.toggles.ToggleClient
import user.profile.ProfileRepository

object SchoolViewModelFactory : Function2<Scope, ParametersHolder, SignUpInfoViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SignUpInfoViewModel {
        // A null at position 0 falls back to SchoolMapper.DEFAULT_SCHOOL. For example,
        // parametersOf(null, "mail") yields the default school and the referrer "mail".
        val selectedSchool = params.elementAt<School?>(0, School::class)
            ?: SchoolMapper.DEFAULT_SCHOOL
        // The referrer has no fallback, so it may reach the view model as null.
        val referrer = params.elementAt<String?>(1, String::class)

        val signUpRepository = scope.get<SignUpRepository>(null, null)
        val userAuthenticator = scope.get<UserAuthenticator>(null, null)
        val profileRepository = scope.get<ProfileRepository>(null, null)
        val tokenToSessionRepository = scope.get<TokenToSessionRepository>(null, null)
        val splashRepository = scope.get<SplashRepository>(null, null)
        val analytics =
            scope.get<AnalyticsTracker>(StringQualifier("analytics"), null)
        val abTesting =
            scope.get<ToggleClient>(StringQualifier("abTesting"), null)
        val tracking: Tracker =
            scope.get<Tracker>(
                StringQualifier("tracking"),
                null
            )

        return SignUpInfoViewModel(
            selectedSchool,
            referrer,
            signUpRepository,
            userAuthenticator,
            profileRepository,
            tokenToSessionRepository,
            splashRepository,
            analytics,
            abTesting,
            tracking
        )
    }
}
