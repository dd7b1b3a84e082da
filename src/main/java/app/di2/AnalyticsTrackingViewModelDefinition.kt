/*
 * Builds a BeginningCriteriaViewModel for Koin from the ProfileRepository and the "analytics" and
 * "tracking" qualified bindings. It ignores caller parameters.
 */
package app.di2

import app.criteria.beginning.BeginningCriteriaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import user.profile.ProfileRepository

class AnalyticsTrackingViewModelDefinition : Function2<Scope, ParametersHolder, BeginningCriteriaViewModel> {
    companion object {
        val instance = AnalyticsTrackingViewModelDefinition()
    }

    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): BeginningCriteriaViewModel {
        // The repository is looked up by class, and the other two are looked up by qualifier with
        // types inferred from constructor positions.
        return BeginningCriteriaViewModel(
            scope.get(ProfileRepository::class),
            scope.get(named("analytics")),
            scope.get(named("tracking")),
        )
    }
}
