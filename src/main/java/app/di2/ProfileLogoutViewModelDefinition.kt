/*
 * Builds a SettingsViewModel for Koin from the "analytics", "tracking" and "profileLogout"
 * qualified bindings and the ProfileRepository.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import settings.SettingsViewModel
import user.profile.ProfileRepository

class ProfileLogoutViewModelDefinition : Function2<Scope, ParametersHolder, SettingsViewModel> {
    companion object {
        val instance = ProfileLogoutViewModelDefinition()
    }

    /**
     * Unlike most definitions here, the trackers come before the repository. That order follows
     * the constructor, which drives type inference.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): SettingsViewModel = SettingsViewModel(
        scope.get(named("analytics")),
        scope.get(named("tracking")),
        scope.get(ProfileRepository::class),
        scope.get(named("profileLogout")),
    )
}
