/*
 * Koin definition that builds TokenToSessionRemoteDataSource around the SessionApi resolved
 * without a qualifier from the requesting scope.
 */
package app.session

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionServiceFactory : Function2<Scope, ParametersHolder, TokenToSessionRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenToSessionRemoteDataSource {
        return TokenToSessionRemoteDataSource(scope.get<SessionApi>(null, null))
    }
}
