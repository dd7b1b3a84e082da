/*
 * Koin definition that builds SearchRepository from the scope's SearchRemoteDataSource and
 * SearchStore; both must be resolvable when it first runs.
 */
package home

import app.search.repository.SearchRemoteDataSource
import app.search.repository.SearchRepository
import app.search.repository.SearchStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val JobDetailsUseCaseProvider: (Scope, ParametersHolder) -> SearchRepository = { scope, _ ->
    SearchRepository(
        dataSource = scope.get<SearchRemoteDataSource>(),
        filterRepository = scope.get<SearchStore>()
    )
}
