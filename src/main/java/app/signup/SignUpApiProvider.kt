/*
 * Koin factory that creates the SignUpService implementation from the scope's Retrofit instance,
 * so the base URL and converters configured there apply to every sign-up request.
 */
package app.signup

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

class SignUpApiProvider : (Scope, ParametersHolder) -> SignUpService {
  override fun invoke(p1: Scope, p2: ParametersHolder): SignUpService {
    return p1.get<Retrofit>(Retrofit::class, null, null).create(
      SignUpService::class.java
    )
  }

  companion object {
    @JvmField
    val instance = SignUpApiProvider()
  }
}
