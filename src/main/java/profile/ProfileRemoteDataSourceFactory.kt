/*
 * Creates the data source for Koin, resolving its ProfileApi from the scope; the parameters holder
 * is never read.
 */
package profile

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProfileRemoteDataSourceFactory {

    operator fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ProfileRemoteDataSource {
        return ProfileRemoteDataSource(
            service = scope.get()
        )
    }
}
