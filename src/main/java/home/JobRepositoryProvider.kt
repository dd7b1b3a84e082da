package home

import app.search.repository.SearchService
import app.search.repository.SearchRemoteDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Needs SearchService, which comes from searchApiModule.
 */
val JobRepositoryProvider: (Scope, ParametersHolder) -> SearchRemoteDataSource = { scope, _ ->
    SearchRemoteDataSource(service = scope.get<SearchService>())
}
