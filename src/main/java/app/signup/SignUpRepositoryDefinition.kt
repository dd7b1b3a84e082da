/*
 * Koin factory that builds SignUpRepository around the scope's SignUpRemoteDataSource, which
 * RepositoryDefinition registers in the same module.
 */
package app.signup

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SignUpRepositoryDefinition : (Scope, ParametersHolder) -> SignUpRepository {
  override fun invoke(p: Scope, p2: ParametersHolder): SignUpRepository =
    SignUpRepository(p.get(SignUpRemoteDataSource::class, null, null))

  companion object {
    @JvmField
    val instance = SignUpRepositoryDefinition()
  }
}
