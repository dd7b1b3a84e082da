/*
 * Creates the SchoolChoiceViewModel from the signup repository and two trackers taken from the
 * calling Koin scope, and it ignores the parameters holder.
 */
package app.di

import app.analytics2.AnalyticsTracker as InSiteAnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope
import ui.schoolchoice.SchoolChoiceViewModel
import app.signup.SignUpRepository
import app.tracking.Tracker as ExternalAnalyticsTracker

object ExperienceViewModelDefinition : Function2<Scope, ParametersHolder, SchoolChoiceViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ) = SchoolChoiceViewModel(
        signUpRepository = scope.get<SignUpRepository>(),
        analyticsTracker = scope.get<InSiteAnalyticsTracker>(named("analytics")),
        tracker = scope.get<ExternalAnalyticsTracker>(qualifier("tracking")),
    )
}
