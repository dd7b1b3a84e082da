/*
 * Builds the ProfileApi implementation from the Retrofit instance in the Koin scope and ignores
 * the parameters.
 */
package profile

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object ProfileApiProvider {

    operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ProfileApi {
        return scope.get<Retrofit>().create(ProfileApi::class.java)
    }
}
