/*
 * Koin-style definition function that builds a GooglePlaceRepository from the scope's
 * GooglePlaceRemoteDataSource and ignores the parameters holder.
 */
package app.places

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileRepositoryFactory : (Scope, ParametersHolder) -> GooglePlaceRepository {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): GooglePlaceRepository = GooglePlaceRepository(scope.get(GooglePlaceRemoteDataSource::class, null, null))
}
