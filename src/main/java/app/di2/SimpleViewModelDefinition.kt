/*
 * Supplies a LanguageLevelViewModel, imported under the alias LanguageViewModel, to Koin. It takes
 * no dependencies or parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.profile.language.LanguageLevelViewModel as LanguageViewModel

class SimpleViewModelDefinition : Function2<Scope, ParametersHolder, LanguageViewModel> {
    companion object {
        val instance = SimpleViewModelDefinition()
    }

    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): LanguageViewModel = LanguageViewModel()
}
