/*
 * Tells Koin how to build a HomeViewModel: it resolves the profile and home repositories from the
 * requesting scope and picks the two trackers and the toggle client by string qualifier, ignoring
 * any passed parameters.
 */
package app.home

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.analytics2.AnalyticsTracker
import app.analytics4.AnalyticsTracker as TrackingTracker
import unleash.toggles.ToggleClient
import home.HomeRepository
import user.profile.ProfileRepository

object AdDetailViewModelDefinition {
    /**
     * Each qualifier must match the name used where that dependency is declared, or resolution
     * fails when the view model is created.
     */
    val definition = { scope: Scope, it: ParametersHolder ->
        app.home.HomeViewModel(
            profileRepository = scope.get<ProfileRepository>(),
            shortlistRepository = scope.get<HomeRepository>(),
            analytics = scope.get<AnalyticsTracker>(qualifier = named("analytics")),
            tracking = scope.get<TrackingTracker>(qualifier = named("tracking")),
            abTesting = scope.get<ToggleClient>(qualifier = named("abTesting")),
        )
    }
}
