/*
 * Koin definition function that creates a TorvaVoFilterViewModel from one dependency resolved by
 * type and one under the "analytics" qualifier, ignoring the passed parameters.
 */
package app.search

import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import torvavo.TorvaVoFilterViewModel

class FavoriteViewModelFactory :
    (Scope, DefinitionParameters) -> TorvaVoFilterViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TorvaVoFilterViewModel {
        return TorvaVoFilterViewModel(
            scope.get(),
            scope.get(named("analytics"))
        )
    }

    companion object {
        /**
         * Stateless, so one shared instance is enough.
         */
        val Instance = FavoriteViewModelFactory()
    }
}
