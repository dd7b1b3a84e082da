/*
 * Koin definition that builds the GalriTecApi implementation from the Retrofit instance resolved
 * in the given scope, ignoring any parameters.
 */
package app.galritec

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object GalriTecApiProvider : (Scope, ParametersHolder) -> GalriTecApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GalriTecApi {
        val retrofit: Retrofit = scope.get()
        return retrofit.create(
            GalriTecApi::class.java
        )
    }
}
