/*
 * Tells Koin how to build a SavedJobsViewModel from one caller-supplied String plus the profile
 * and home repositories and two qualified trackers resolved from the scope.
 */
package app.home

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.analytics2.AnalyticsTracker
import app.analytics4.AnalyticsTracker as TrackingTracker
import app.savedjobs.SavedJobsViewModel
import user.profile.ProfileRepository
import home.HomeRepository

object ExperiencesViewModelDefinition {
    /**
     * The lambda destructures the first injected parameter as a String and passes it on as
     * referrer, so the caller must supply it when requesting the view model.
     */
    val definition = { scope: Scope, (shortlistId: String): ParametersHolder ->
        SavedJobsViewModel(
            referrer = shortlistId,
            profileRepository = scope.get<ProfileRepository>(),
            shortlistRepository = scope.get<HomeRepository>(),
            analytics = scope.get<AnalyticsTracker>(qualifier = named("analytics")),
            tracking = scope.get<TrackingTracker>(qualifier = named("tracking"))
        )
    }
}
