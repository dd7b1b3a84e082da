/*
 * Koin definition function that creates a ContractFilterViewModel from one dependency resolved by
 * type and one under the "analytics" qualifier, ignoring the passed parameters.
 */
package app.search

import contractfilter.ContractFilterViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class ListViewModelFactory : (Scope, DefinitionParameters) -> ContractFilterViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ContractFilterViewModel {
        return ContractFilterViewModel(
            scope.get(),
            scope.get(named("analytics"))
        )
    }

    companion object {
        /**
         * Stateless, so one shared instance is enough.
         */
        val Instance = ListViewModelFactory()
    }
}
