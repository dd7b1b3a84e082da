package home

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Resolves HomeService at creation, so homeApiModule must also be loaded.
 */
val HomeRemoteDataSourceProvider: (Scope, ParametersHolder) -> HomeRemoteDataSource = { scope, _ ->
    HomeRemoteDataSource(service = scope.get<HomeService>())
}
