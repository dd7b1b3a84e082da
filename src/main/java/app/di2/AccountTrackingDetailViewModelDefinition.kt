/*
 * Builds a CompleteProfileViewModel for Koin from the ProfileRepository and the dependencies
 * qualified "analytics" and "tracking". It ignores injection parameters.
 */
package app.di2

import onboarding.profile.CompleteProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import user.profile.ProfileRepository

class AccountTrackingDetailViewModelDefinition : Function2<Scope, ParametersHolder, CompleteProfileViewModel> {
    companion object {
        val instance = AccountTrackingDetailViewModelDefinition()
    }

    /**
     * The qualified lookups take their types from the constructor's positional parameters, so each
     * qualifier must be bound to a matching type.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): CompleteProfileViewModel = CompleteProfileViewModel(
        scope.get(ProfileRepository::class),
        scope.get(named("analytics")),
        scope.get(named("tracking")),
    )
}
