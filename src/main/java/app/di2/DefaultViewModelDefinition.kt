/*
 * Supplies a YearPickerViewModel to Koin. It needs no dependencies, and both the scope and the
 * parameters go unused.
 */
package app.di2

import app.savedjob.ui.YearPickerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DefaultViewModelDefinition : Function2<Scope, ParametersHolder, YearPickerViewModel> {
    companion object {
        val instance = DefaultViewModelDefinition()
    }

    /**
     * A new instance is built on every call.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): YearPickerViewModel =
        YearPickerViewModel()
}
