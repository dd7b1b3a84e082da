/*
 * Koin factory that builds a SignUpRemoteDataSource from the scope's UserAPI and SignUpService, so
 * both must be registered before the data source is first resolved; any parameters are ignored.
 */
package app.signup

import data.user.UserAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RemoteDataSourceDefinition : (Scope, ParametersHolder) -> SignUpRemoteDataSource {
  override fun invoke(p: Scope, p1: ParametersHolder): SignUpRemoteDataSource = SignUpRemoteDataSource(
    p.get(UserAPI::class, null, null),
    p.get(SignUpService::class, null, null)
  )

  companion object {
    @JvmField
    val instance = RemoteDataSourceDefinition()
  }
}
