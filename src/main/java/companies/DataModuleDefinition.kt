/*
 * Registers the data source and the repository as Koin factories, so each lookup builds a new
 * instance; both depend on CompaniesService.
 */
package companies

import org.koin.core.module.Module

object DataModuleDefinition : (Module) -> Unit {
    override fun invoke(registry: Module) {
        registry.factory<CompaniesRemoteDataSource>(definition = RemoteDataSourceFactory)

        registry.factory<CompaniesRepository>(definition = CompaniesRepositoryFactory)
    }
}
