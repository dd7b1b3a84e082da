/*
 * Builds two Koin modules, one from each definition object, and exposes them as static Java
 * fields.
 */
package app.places

import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {

    @JvmField
    val apiModule: Module = module(moduleDeclaration = ApiModuleDefinition)

    @JvmField
    val servicesModule: Module = module(moduleDeclaration = ServicesModuleDefinition)

}
