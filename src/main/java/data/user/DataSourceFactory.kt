/*
 * Koin definition that resolves UserAPI from the scope and wraps it in a new UserRemoteDataSource,
 * ignoring parameters.
 */
package data.user

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataSourceFactory : Function2<Scope, ParametersHolder, UserRemoteDataSource> {
  override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserRemoteDataSource = scope.get<UserAPI>().let(::UserRemoteDataSource)
}
