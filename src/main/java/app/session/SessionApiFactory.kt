/*
 * Koin definition that creates the SessionApi implementation from the Retrofit instance qualified
 * as "session", so both endpoint paths resolve against that instance's base URL.
 */
package app.session

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

object SessionApiFactory : Function2<Scope, ParametersHolder, SessionApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SessionApi {
        return scope.get<Retrofit>(named("session")).create(SessionApi::class.java)
    }
}
