package app.places

import org.koin.core.module.Module

object ApiModuleDefinition : (Module) -> Unit {
  override fun invoke(module: Module) {
    // Single definition of the place service
    module.single<GooglePlaceService>(definition = RetrofitServiceFactory.instance)
  }
}
