package app.places

import app.util.AppHelpers
import app.registry2.FactoryRegistry

/**
 * Each module is built once, when this object is first accessed.
 */
object AppModules {

    @JvmField
    val apiModule: FactoryRegistry = AppHelpers.createModule(ApiModuleDefinition)

    @JvmField
    val servicesModule: FactoryRegistry = AppHelpers.createModule(ServicesModuleDefinition)

}
