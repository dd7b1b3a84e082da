/*
 * Builds the ContractViewModel for its Koin viewModel entry, resolving the profile repository plus
 * the "analytics" and "tracking" trackers from the scope.
 */
package app.di2

import app.analytics2.AnalyticsTracker
import app.profile.contract.ContractViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.analytics4.AnalyticsTracker as EventTracker
import user.profile.ProfileRepository

object TrackingViewModelLambda : (Scope, ParametersHolder) -> ContractViewModel {
    /**
     * Any ParametersHolder values are ignored, so this view model can't take runtime arguments.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContractViewModel {
        return ContractViewModel(
            scope.get<ProfileRepository>(),
            scope.get<AnalyticsTracker>(named("analytics")),
            scope.get<EventTracker>(named("tracking"))
        )
    }
}
