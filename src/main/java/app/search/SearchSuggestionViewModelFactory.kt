/*
 * Creates a StudyLevelFilterViewModel with its single dependency resolved by type from the Koin
 * scope; the definition parameters are unused.
 */
package app.search

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope
import studylevel2.StudyLevelFilterViewModel

class SearchSuggestionViewModelFactory :
    (Scope, DefinitionParameters) -> StudyLevelFilterViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): StudyLevelFilterViewModel {
        return StudyLevelFilterViewModel(scope.get())

    }

    companion object {
        /**
         * Stateless, so one shared instance serves all callers.
         */
        val Instance = SearchSuggestionViewModelFactory()
    }
}
