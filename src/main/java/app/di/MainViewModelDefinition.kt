/*
 * Gives Koin a YearPickerViewModel that has no dependencies, so neither the scope nor the
 * parameters are read.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.savedjob.ui.YearPickerViewModel

internal object MainViewModelDefinition : Function2<Scope, ParametersHolder, YearPickerViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ) = YearPickerViewModel()
}
