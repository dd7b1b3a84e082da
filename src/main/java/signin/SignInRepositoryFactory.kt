package signin

import eo.ParametersHolder
import ho.Scope

/**
 * Both services come from the scope and must already be registered there.
 */
val signInDataSourceFactory: (Scope, ParametersHolder) -> SignInRemoteDataSource = { s, _ ->
    val service = s.get<ConnectService>()
    val apigwService = s.get<ApigwService>()
    SignInRemoteDataSource(service, apigwService)
}
