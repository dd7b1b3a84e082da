package app.search

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import studylevel2.StudyLevelFilterViewModel

/**
 * The single dependency resolves by type; definition parameters are ignored.
 */
class SearchSuggestionViewModelFactory :
    (Scope, DefinitionParameters) -> Any? {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any? {
        return StudyLevelFilterViewModel(scope.get())

    }

    companion object {
        val Instance = SearchSuggestionViewModelFactory()
    }
}
