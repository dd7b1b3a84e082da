package app.galritec

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * featureModule depends on coreModule, because ServiceDefinition looks up the GalriTecApi that
 * only FirstModuleDefinition registers.
 */
object AppModules {
    val coreModule = module(moduleDeclaration = FirstModuleDefinition)
    val featureModule = module(moduleDeclaration = SecondModuleDefinition)

}

internal object FirstModuleDefinition : (Module) -> Unit {
    override fun invoke(p: Module) {
        p.single<GalriTecApi>(definition = GalriTecApiProvider)
    }
}

internal object SecondModuleDefinition : (Module) -> Unit {
    override fun invoke(p: Module) {
        p.single<GalriTecRemoteDataSource>(definition = ServiceDefinition)
        // The repository is registered under GalriTecRepository, while FactoryDefinition builds an
        // AppGalriTecRepository from the data source registered above.
        p.single<GalriTecRepository>(definition = FactoryDefinition)
    }
}
