/*
 * Registers CompaniesService as a Koin factory built by CompaniesServiceFactory.
 */
package companies

import org.koin.core.module.Module

object ServiceModuleDefinition : (Module) -> Unit {
    override fun invoke(registry: Module) {
        registry.factory<CompaniesService>(definition = CompaniesServiceFactory)
    }
}
