/*
 * Koin definition creating ConnectService from the Retrofit instance qualified "connect", which is
 * separate from the gateway client's unqualified Retrofit.
 */
package signin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

val connectApiFactory: (Scope, ParametersHolder) -> ConnectService = { s, _ ->
    s.get<Retrofit>(named("connect")).create(ConnectService::class.java)
}
