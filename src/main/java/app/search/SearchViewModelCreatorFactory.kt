/*
 * Builds a FilterViewModel from five scope dependencies. Two are resolved by type, and three are
 * resolved under the "analytics", "tracking" and "abTesting" qualifiers.
 */
package app.search

import app.search.filter.FilterViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class SearchViewModelCreatorFactory : (Scope, DefinitionParameters) -> FilterViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FilterViewModel {
        // Each unqualified get is resolved by the type inferred from its constructor position.
        // Reordering the arguments changes which dependency is requested for which parameter.
        return FilterViewModel(
            scope.get(),
            scope.get(),
            scope.get(named("analytics")),
            scope.get(named("tracking")),
            scope.get(named("abTesting"))
        )
    }

    companion object {
        val Instance = SearchViewModelCreatorFactory()
    }
}
