/*
 * Koin definition that builds a TokenToSessionRepository around the unqualified
 * TokenToSessionRemoteDataSource resolved from the requesting scope.
 */
package app.session

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteDataSourceFactory : Function2<Scope, ParametersHolder, TokenToSessionRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TokenToSessionRepository {
        return TokenToSessionRepository(scope.get<TokenToSessionRemoteDataSource>(null, null))
    }
}
