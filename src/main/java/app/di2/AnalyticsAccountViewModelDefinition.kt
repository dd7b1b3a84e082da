/*
 * Builds a SettingsCommunicationsViewModel for Koin from the "analytics" dependency and an
 * unqualified profile repository.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import settings.SettingsCommunicationsViewModel

class AnalyticsAccountViewModelDefinition : Function2<Scope, ParametersHolder, SettingsCommunicationsViewModel> {
    companion object {
        val instance = AnalyticsAccountViewModelDefinition()
    }

    /**
     * Named arguments keep the mapping correct even if the constructor's parameter order changes.
     * The unqualified get resolves by the parameter's type alone.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): SettingsCommunicationsViewModel = SettingsCommunicationsViewModel(
        analytics = scope.get(named("analytics")),
        profileRepository = scope.get(),
    )
}
