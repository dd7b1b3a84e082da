/*
 * Koin definition that creates the UserAPI implementation from the scope's Retrofit, so base URL
 * and converters come from there.
 */
package data.user

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object UserApiFactory : Function2<Scope, ParametersHolder, UserAPI> {
  override operator fun invoke(scope: Scope, parametersHolder: ParametersHolder): UserAPI {
      val it = scope.get<Retrofit>()
      return it.create(UserAPI::class.java)
    
  }
}
