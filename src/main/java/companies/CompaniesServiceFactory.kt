/*
 * Koin factory that creates the CompaniesService proxy from the Retrofit instance registered under
 * the "companies" qualifier, so a loaded module must define a Retrofit with that name.
 */
package companies

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import retrofit2.Retrofit

object CompaniesServiceFactory : (Scope, ParametersHolder) -> CompaniesService {

    override fun invoke(scope: Scope, parameterSet: ParametersHolder): CompaniesService =
        scope.get<Retrofit>(
            Retrofit::class,
            named("companies"),
            null
        )
            .create(CompaniesService::class.java)
}
