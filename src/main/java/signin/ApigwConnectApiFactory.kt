/*
 * Koin definition that builds ApigwService from the scope's unqualified Retrofit instance.
 */
package signin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

val apigwConnectApiFactory: (Scope, ParametersHolder) -> ApigwService = { s, _ ->
    s.get<Retrofit>().create(ApigwService::class.java)
}
