/*
 * Builds a LocationViewModel for Koin from the ProfileRepository and LocationSource, both looked
 * up by class, and the "analytics" and "tracking" qualified bindings. It ignores injection
 * parameters.
 */
package app.di2

import location.redirect.LocationSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.profile.location.LocationViewModel
import user.profile.ProfileRepository

class GatedAnalyticsViewModelDefinition : Function2<Scope, ParametersHolder, LocationViewModel> {
    companion object {
        val instance = GatedAnalyticsViewModelDefinition()
    }

    /**
     * The qualified lookups get their types from constructor positions three and four.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): LocationViewModel = LocationViewModel(
        scope.get(ProfileRepository::class),
        scope.get(LocationSource::class),
        scope.get(named("analytics")),
        scope.get(named("tracking")),
    )
}
