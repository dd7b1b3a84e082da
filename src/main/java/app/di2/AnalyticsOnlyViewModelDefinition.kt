/*
 * Builds an AnalyticsViewModel for Koin whose only dependency is the "analytics"-qualified
 * binding. It ignores scope parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import settings.AnalyticsViewModel

class AnalyticsOnlyViewModelDefinition : Function2<Scope, ParametersHolder, AnalyticsViewModel> {
    companion object {
        val instance = AnalyticsOnlyViewModelDefinition()
    }

    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): AnalyticsViewModel {
        // The lookup's type is inferred from the constructor's single parameter.
        return AnalyticsViewModel(scope.get(named("analytics")))
    }
}
