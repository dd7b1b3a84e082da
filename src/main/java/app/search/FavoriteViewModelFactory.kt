package app.search

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import torvavo.TorvaVoFilterViewModel

/**
 * Resolves one dependency by type and one by "analytics"; definition parameters are unused.
 */
class FavoriteViewModelFactory :
    (Scope, DefinitionParameters) -> Any? {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any? {
        return TorvaVoFilterViewModel(
            scope.get(),
            scope.get(named("analytics"))
        )
    }

    companion object {
        val Instance = FavoriteViewModelFactory()
    }
}
