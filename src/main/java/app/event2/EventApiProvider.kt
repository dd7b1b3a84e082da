package app.event2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * Builds EventService by passing its Java class to create on the resolved Retrofit.
 */
object EventApiProvider : (Scope, ParametersHolder) -> EventService {
    override fun invoke(scope: Scope, params: ParametersHolder): EventService =
        scope.get<Retrofit>().create(EventService::class.java)
}
