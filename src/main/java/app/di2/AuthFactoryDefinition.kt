/*
 * Builds a LogoutViewModel for Koin from the "analytics" binding plus an unqualified authenticator
 * and profile repository.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import profile.logout.LogoutViewModel

class AuthFactoryDefinition : Function2<Scope, ParametersHolder, LogoutViewModel> {
    companion object {
        val instance = AuthFactoryDefinition()
    }

    /**
     * The unqualified gets resolve by each named parameter's declared type, so each needs exactly
     * one unqualified binding.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): LogoutViewModel = LogoutViewModel(
        analytics = scope.get(named("analytics")),
        userAuthenticator = scope.get(),
        profileRepository = scope.get(),
    )
}
