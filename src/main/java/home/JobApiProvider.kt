package home

import app.search.repository.SearchService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Builds SearchService from the Retrofit in scope; the parameters are ignored.
 */
val JobApiProvider: (Scope, ParametersHolder) -> SearchService = { scope, _ -> scope.get<Retrofit>().create(SearchService::class.java) }
