/*
 * Koin factory that builds a CourseSearchViewModel. It takes a String from definition parameter 0
 * and the UserRepository resolved from the scope without a qualifier.
 */
package app.rank.ui

import course.selection.CourseSearchViewModel
import data.user.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object IdentifiedViewModelFactory : (Scope, ParametersHolder) -> CourseSearchViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): CourseSearchViewModel =
        CourseSearchViewModel(
            params.elementAt(0, String::class),
            scope.get(
                clazz = UserRepository::class,
                qualifier = null,
                parameters = null
            )
        )
}
