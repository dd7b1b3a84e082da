/*
 * Builds a CompaniesAutocompleteViewModel for Koin from the scope's CompaniesRepository, looked up
 * by class. The injection parameters are unused, and each call yields a new instance.
 */
package app.di2

import companies.CompaniesRepository
import companyform.CompaniesAutocompleteViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ServiceViewModelDefinition : Function2<Scope, ParametersHolder, CompaniesAutocompleteViewModel> {
    companion object {
        val instance = ServiceViewModelDefinition()
    }

    override fun invoke(scope: Scope, it: ParametersHolder): CompaniesAutocompleteViewModel =
        CompaniesAutocompleteViewModel(scope.get(CompaniesRepository::class))
}
