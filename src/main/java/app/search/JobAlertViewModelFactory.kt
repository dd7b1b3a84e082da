/*
 * Koin definition function that builds a LocationFilterViewModel from two dependencies resolved by
 * type and one under the "analytics" qualifier; the definition parameters are not read.
 */
package app.search

import app.search.location.LocationFilterViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class JobAlertViewModelFactory : (Scope, DefinitionParameters) -> LocationFilterViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LocationFilterViewModel {
        return LocationFilterViewModel(
            scope.get(),
            scope.get(),
            scope.get(named("analytics"))
        )
    }

    companion object {
        /**
         * Stateless, so one shared instance is enough.
         */
        val Instance = JobAlertViewModelFactory()
    }
}
