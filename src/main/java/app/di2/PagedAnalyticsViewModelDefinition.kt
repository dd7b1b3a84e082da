/*
 * Builds an EditProfileViewModel for Koin from the Profile and Splash repositories, looked up by
 * class, and the "analytics" and "tracking" qualified bindings. It ignores injection parameters.
 */
package app.di2

import app.splash.SplashRepository
import app.profile.editing.EditProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import user.profile.ProfileRepository

class PagedAnalyticsViewModelDefinition : Function2<Scope, ParametersHolder, EditProfileViewModel> {
    companion object {
        val instance = PagedAnalyticsViewModelDefinition()
    }

    /**
     * The constructor order is repository, repository, analytics, tracking.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): EditProfileViewModel = EditProfileViewModel(
        scope.get(ProfileRepository::class),
        scope.get(SplashRepository::class),
        scope.get(named("analytics")),
        scope.get(named("tracking")),
    )
}
