/*
 * Creates the repository, handing it the remote data source resolved from the same scope.
 */
package app.event2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RepositoryDefinition : (Scope, ParametersHolder) -> EventRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): EventRepository =
        EventRepository(scope.get())
}
