package signin

import eo.ParametersHolder
import fo.named
import ho.Scope
import to.Retrofit

/**
 * Uses the Retrofit registered under the "connect" qualifier, not the default one.
 */
val connectApiFactory: (Scope, ParametersHolder) -> ConnectService = { s, _ ->
    s.get<Retrofit>(named("connect")).create(ConnectService::class.java)
}
