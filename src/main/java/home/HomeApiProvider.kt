/*
 * Koin definition that creates HomeService from the scope's Retrofit and ignores parameters.
 */
package home

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

val HomeApiProvider: (Scope, ParametersHolder) -> HomeService = { scope, _ -> scope.get<Retrofit>().create(HomeService::class.java) }
