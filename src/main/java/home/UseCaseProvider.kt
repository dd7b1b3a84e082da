/*
 * Koin definition that binds SearchFilterRepository, built on the scope's SearchRemoteDataSource,
 * as the SearchStore implementation; parameters are ignored.
 */
package home

import app.search.repository.SearchFilterRepository
import app.search.repository.SearchRemoteDataSource
import app.search.repository.SearchStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val UseCaseProvider: (Scope, ParametersHolder) -> SearchStore = { scope, _ ->
    SearchFilterRepository(scope.get<SearchRemoteDataSource>())
}
