package home

import app.search.repository.SearchAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Builds SearchAPI from the Retrofit in scope; the parameters are ignored.
 */
val JobApiProvider: (Scope, ParametersHolder) -> SearchAPI = { scope, _ -> scope.get<Retrofit>().create(SearchAPI::class.java) }
