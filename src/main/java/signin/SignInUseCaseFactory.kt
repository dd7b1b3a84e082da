/*
 * Koin definition that builds SignInRepository around the SignInRemoteDataSource resolved from the
 * same scope, which signInDataSourceFactory provides.
 */
package signin

import app.deeplink2.SharedPrefsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val signInRepositoryFactory: (Scope, ParametersHolder) -> SignInRepository = { s, _ ->
    val remoteDataSource = s.get<SignInRemoteDataSource>()
    val prefsStore = SharedPrefsStore
    SignInRepository(remoteDataSource)
}
