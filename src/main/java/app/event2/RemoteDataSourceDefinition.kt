/*
 * Builds the remote data source for the dependency graph, resolving its event service from the
 * same scope.
 */
package app.event2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteDataSourceDefinition : (Scope, ParametersHolder) -> EventRemoteDataSource {
    override fun invoke(scope: Scope, params: ParametersHolder): EventRemoteDataSource =
        EventRemoteDataSource(eventService = scope.get())
}
