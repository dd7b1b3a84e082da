/*
 * Koin factory that builds a SchoolDialogViewModel from the UserRepository resolved in the scope.
 * Any definition parameters passed in are ignored.
 */
package app.rank.ui

import data.user.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.school.dialog.SchoolDialogViewModel

internal object SuggestionViewModelFactory : (Scope, ParametersHolder) -> SchoolDialogViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): SchoolDialogViewModel =
        SchoolDialogViewModel(
            scope.get(
                clazz = UserRepository::class,
                qualifier = null,
                parameters = null
            )
        )
}
