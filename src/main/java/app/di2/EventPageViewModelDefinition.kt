/*
 * Builds a CountryPickerViewModel for Koin from the first injection parameter, read as a String.
 * The scope goes unused.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import studylevel.CountryPickerViewModel

class EventPageViewModelDefinition : Function2<Scope, ParametersHolder, CountryPickerViewModel> {
    companion object {
        val instance = EventPageViewModelDefinition()
    }

    /**
     * The return type is inferred from the constructor call.
     */
    override fun invoke(scope: Scope, it: ParametersHolder) =
        CountryPickerViewModel(it.component1<String>())
}
