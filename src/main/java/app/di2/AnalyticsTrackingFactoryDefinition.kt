/*
 * Builds a ProfileTestTracker, which is not a view model, for Koin from the "analytics" and
 * "tracking" qualified bindings. Injection parameters are unused.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import profile.tests.ProfileTestTracker

class AnalyticsTrackingFactoryDefinition : Function2<Scope, ParametersHolder, ProfileTestTracker> {
    companion object {
        val instance = AnalyticsTrackingFactoryDefinition()
    }

    /**
     * Types are inferred positionally, so analytics must stay first and tracking second.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ProfileTestTracker = ProfileTestTracker(
        scope.get(named("analytics")),
        scope.get(named("tracking")),
    )
}
