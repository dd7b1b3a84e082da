package app.places

import location.redirect.LocationSource
import org.koin.core.module.Module

object ServicesModuleDefinition : (Module) -> Unit {
  override fun invoke(module: Module) {
    // Factory definition: a new instance on every request. ServiceFactory resolves
    // GooglePlaceRepository from the scope, which is registered below in the same root scope.
    module.factory<LocationSource>(definition = ServiceFactory.instance)
    // The data source and the repository are singles.
    module.single<GooglePlaceRemoteDataSource>(definition = ProfileSourceFactory)
    module.single<GooglePlaceRepository>(definition = ProfileRepositoryFactory)
  }
}
