/*
 * Builds a CompanyCategoriesFilterViewModel from a Koin scope. The first dependency is resolved by
 * type and the second under the "analytics" qualifier; the definition parameters are not read.
 */
package app.search

import search.companycategories.CompanyCategoriesFilterViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class AnalyticsViewModelFactory : (Scope, DefinitionParameters) -> CompanyCategoriesFilterViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): CompanyCategoriesFilterViewModel {
        return CompanyCategoriesFilterViewModel(
            scope.get(),
            scope.get(named("analytics"))
        )
    }

    companion object {
        /**
         * The factory holds no state, so one shared object can serve every resolution.
         */
        val Instance = AnalyticsViewModelFactory()
    }
}
