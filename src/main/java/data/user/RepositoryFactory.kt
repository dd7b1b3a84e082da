/*
 * Koin definition that builds a UserRepository around the scope's UserRemoteDataSource; the passed
 * parameters are never read.
 */
package data.user

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RepositoryFactory : Function2<Scope, ParametersHolder, UserRepository> {
  override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserRepository {
      val it = scope.get<UserRemoteDataSource>()
      return it.let(::UserRepository)
    
  }
}
