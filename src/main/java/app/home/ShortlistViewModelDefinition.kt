/*
 * Tells Koin how to build an AppliedJobViewModel from one caller-supplied String, the profile
 * repository, the home repository passed as repository, and two qualified trackers.
 */
package app.home

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.analytics2.AnalyticsTracker
import app.analytics4.AnalyticsTracker as TrackingTracker
import applied.AppliedJobViewModel
import user.profile.ProfileRepository
import home.HomeRepository

object ShortlistViewModelDefinition {
    /**
     * The first injected parameter is destructured as a String and becomes referrer, so requests
     * must supply it.
     */
    val definition = { scope: Scope, (shortlistId: String): ParametersHolder ->
        AppliedJobViewModel(
            referrer = shortlistId,
            profileRepository = scope.get<ProfileRepository>(),
            repository = scope.get<HomeRepository>(),
            analytics = scope.get<AnalyticsTracker>(qualifier = named("analytics")),
            tracking = scope.get<TrackingTracker>(qualifier = named("tracking")),
        )
    }
}
