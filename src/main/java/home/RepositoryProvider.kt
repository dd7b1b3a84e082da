/*
 * Koin definition that builds HomeRepository around the HomeRemoteDataSource resolved from scope.
 */
package home

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val RepositoryProvider: (Scope, ParametersHolder) -> HomeRepository = { scope, _ ->
    HomeRepository(dataSource = scope.get<HomeRemoteDataSource>())
}
