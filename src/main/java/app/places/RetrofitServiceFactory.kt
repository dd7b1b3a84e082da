/*
 * Serves as a Koin definition that resolves Retrofit from the requesting scope and creates a
 * GooglePlaceService from it on each call.
 */
package app.places

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object RetrofitServiceFactory : (Scope, ParametersHolder) -> GooglePlaceService {

  /**
   * This refers to the object itself, so it can be passed as a definition.
   */
  val instance = RetrofitServiceFactory

  override fun invoke(scope: Scope, parameters: ParametersHolder): GooglePlaceService {
    val retrofit = scope.get(Retrofit::class, null, null) as Retrofit
    val service: GooglePlaceService = retrofit.create(GooglePlaceService::class.java)
    return service
  }
}
