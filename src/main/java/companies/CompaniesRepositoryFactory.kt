/*
 * Koin factory that builds CompaniesRepositoryImpl around a CompaniesRemoteDataSource resolved
 * from the same scope with no qualifier or parameters.
 */
package companies

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CompaniesRepositoryFactory : (Scope, ParametersHolder) -> CompaniesRepositoryImpl {
    override fun invoke(scope: Scope, parameterSet: ParametersHolder): CompaniesRepositoryImpl =
        CompaniesRepositoryImpl(scope.get<CompaniesRemoteDataSource>(CompaniesRemoteDataSource::class, null, null))
}
