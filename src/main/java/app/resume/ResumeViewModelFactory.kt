/*
 * Koin definition that builds ResumeViewModel and ignores injection parameters. The profile
 * repository and two analytics trackers come from the scope, with the trackers told apart by the
 * qualifiers "analytics" and "tracking". The file storage is a new PdfFileEncoder on each call.
 */
package app.resume

import app.document.PdfFileEncoder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.analytics2.AnalyticsTracker as AnalyticsTracker2
import app.analytics4.AnalyticsTracker
import user.profile.ProfileRepository

internal val resumeViewModelFactory: (Scope, ParametersHolder) -> ResumeViewModel = { scope, _ ->
    ResumeViewModel(
        profileRepository = scope.get<ProfileRepository>(),
        analytics = scope.get<AnalyticsTracker2>(named("analytics")),
        fileStorage = PdfFileEncoder(),
        tracking = scope.get<AnalyticsTracker>(named("tracking")),
    )
}
