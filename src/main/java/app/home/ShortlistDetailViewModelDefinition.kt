/*
 * Tells Koin how to build an IxriTixViewModel from the profile, home and search repositories and
 * two qualified trackers, all resolved from the requesting scope.
 */
package app.home

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.analytics2.AnalyticsTracker
import app.analytics4.AnalyticsTracker as TrackingTracker
import user.profile.ProfileRepository
import home.HomeRepository
import app.search.repository.SearchRepository
import ixritix.IxriTixViewModel

object ShortlistDetailViewModelDefinition {
    /**
     * Parameters passed when requesting this view model are ignored; unlike the saved jobs and
     * applied job definitions, it needs no caller value.
     */
    val definition = { scope: Scope, it: ParametersHolder ->
        IxriTixViewModel(
            profileRepository = scope.get<ProfileRepository>(),
            homeRepository = scope.get<HomeRepository>(),
            searchRepository = scope.get<SearchRepository>(),
            analytics = scope.get<AnalyticsTracker>(qualifier = named("analytics")),
            tracking = scope.get<TrackingTracker>(qualifier = named("tracking")),
        )
    }
}
