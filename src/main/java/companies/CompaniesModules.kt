/*
 * Groups the Koin service and data module definitions into modules that can be loaded.
 */
package companies

import org.koin.dsl.module

object CompaniesModules {
    val serviceModule = module(moduleDeclaration = ServiceModuleDefinition)
    val dataModule = module(moduleDeclaration = DataModuleDefinition)
}
