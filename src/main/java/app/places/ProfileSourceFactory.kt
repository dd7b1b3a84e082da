/*
 * Koin-style definition function that wraps the scope's GooglePlaceService in a new
 * GooglePlaceRemoteDataSource on each call and never reads the parameters holder.
 */
package app.places

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileSourceFactory : (Scope, ParametersHolder) -> GooglePlaceRemoteDataSource {
    override operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GooglePlaceRemoteDataSource = GooglePlaceRemoteDataSource(scope.get(GooglePlaceService::class, null, null))
}
