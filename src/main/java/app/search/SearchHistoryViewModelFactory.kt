/*
 * Koin definition function that builds a BusinessTypeFilterViewModel from one dependency resolved
 * by type, ignoring parameters and exposing the result only as Any?.
 */
package app.search

import filter.businesstype.BusinessTypeFilterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

class SearchHistoryViewModelFactory : (Scope, DefinitionParameters) -> Any? {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any? {
        return BusinessTypeFilterViewModel(scope.get())
    }

    companion object {
        /**
         * Stateless, so one shared instance is enough.
         */
        val Instance = SearchHistoryViewModelFactory()
    }
}
