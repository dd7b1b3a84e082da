package app.galritec

import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Builds the API from the Retrofit instance in the scope; parameters are unused.
 */
object GalriTecApiProvider : (Scope, eo.a_2) -> GalriTecApi {
    override fun invoke(scope: Scope, parameters: eo.a_2): GalriTecApi {
        val retrofit: Retrofit = scope.get()
        return retrofit.create(
            GalriTecApi::class.java
        )
    }
}
