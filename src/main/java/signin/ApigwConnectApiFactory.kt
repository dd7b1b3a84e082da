package signin

import eo.ParametersHolder
import ho.Scope
import to.Retrofit

/**
 * Unqualified lookup, so this takes the default Retrofit, unlike the connect factory.
 */
val apigwConnectApiFactory: (Scope, ParametersHolder) -> ApigwService = { s, _ ->
    s.get<Retrofit>().create(ApigwService::class.java)
}
