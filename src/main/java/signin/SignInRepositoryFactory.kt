/*
 * Koin definition that resolves both Retrofit services from the scope to build
 * SignInRemoteDataSource, so networkModule must be loaded alongside repositoryModule.
 */
package signin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val signInDataSourceFactory: (Scope, ParametersHolder) -> SignInRemoteDataSource = { s, _ ->
    val service = s.get<ConnectService>()
    val apigwService = s.get<ApigwService>()
    SignInRemoteDataSource(service, apigwService)
}
