/*
 * Koin definition function for the jobsearch SearchViewModel. It resolves three dependencies by
 * type and three under the "analytics", "tracking" and "abTesting" qualifiers.
 */
package app.search

import jobsearch.SearchViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class SearchViewModelFactory : (Scope, DefinitionParameters) -> SearchViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SearchViewModel {
        // Each qualified lookup resolves for the parameter type at its position. Moving a named
        // get to another position requests that qualifier for a different type.
        return SearchViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(named("analytics")),
            scope.get(named("tracking")),
            scope.get(named("abTesting"))
        )
    }

    companion object {
        val Instance = SearchViewModelFactory()
    }
}
