/*
 * Koin factory that builds CompaniesRemoteDataSource around the CompaniesService resolved from the
 * same scope with no qualifier.
 */
package companies

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RemoteDataSourceFactory : (Scope, ParametersHolder) -> CompaniesRemoteDataSource {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): CompaniesRemoteDataSource =
        CompaniesRemoteDataSource(scope.get<CompaniesService>(CompaniesService::class, null, null))
}
