/*
 * Creates a SimpleListFilterSelectionViewModel whose selection logic is chosen by the filter type
 * passed as the first definition parameter. That type is mapped to a matching use case, and the
 * view model receives both.
 */
package app.search

import com.zenterel.search.filter.simplelist.SimpleListFilterType
import filterselection.CompanyBusinessTypeFilterSelectionUseCase
import filterselection.ContractDurationFilterSelectionUseCase
import filterselection.FilterSelectionUseCase
import filterselection.SimpleListFilterSelectionViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

class FilterViewModelFactory : (Scope, DefinitionParameters) -> SimpleListFilterSelectionViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SimpleListFilterSelectionViewModel {
        // The caller must pass a SimpleListFilterType as the first definition parameter.
        val filterType = parameters.component1<SimpleListFilterType>()
        // The when has no else branch, so it must cover every SimpleListFilterType. Adding a new
        // type requires a new branch here. Each use case takes one dependency, resolved by type
        // from the scope.
        val useCase: FilterSelectionUseCase = when (filterType) {
            SimpleListFilterType.CompanyType ->
                CompanyBusinessTypeFilterSelectionUseCase(scope.get())
            SimpleListFilterType.ContractDuration ->
                ContractDurationFilterSelectionUseCase(scope.get())
        }
        // The view model gets the type together with the use case picked for it, so the two always
        // match.
        return SimpleListFilterSelectionViewModel(filterType, useCase)

    }

    companion object {
        /**
         * Stateless, so one shared instance is enough.
         */
        val Instance = FilterViewModelFactory()
    }
}
