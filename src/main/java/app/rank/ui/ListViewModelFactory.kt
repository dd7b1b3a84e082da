/*
 * Koin factory that builds a CoursesDialogViewModel. It takes a String at parameter index 0, a
 * List at index 1, and the scope's UserRepository, so callers must pass the parameters in that
 * order.
 */
package app.rank.ui

import app.coursedialog.CoursesDialogViewModel
import data.user.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ListViewModelFactory : (Scope, ParametersHolder) -> CoursesDialogViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CoursesDialogViewModel =
        CoursesDialogViewModel(
            params.elementAt(0, String::class),
            params.elementAt(1, List::class),
            scope.get(
                clazz = UserRepository::class,
                qualifier = null,
                parameters = null
            )
        )
}
