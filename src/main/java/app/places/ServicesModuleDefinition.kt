package app.places

import app.graph.ModuleSupport
import app.analytics.KeyUtils
import app.registry2.FactoryRegistry
import location.redirect.PlaceSearch
import go.ScopeNames
import unnamed.FactoryRegistration
import zn.ComponentDefinition

object ServicesModuleDefinition : (FactoryRegistry) -> Unit {

  override fun invoke(module: FactoryRegistry) {

    val serviceFactory = ServiceFactory.instance
    val scopeQualifier = ScopeNames.root

    // Factory definition: a new instance on every request
    val serviceDefinition = ComponentDefinition(scopeQualifier, PlaceSearch::class, null, serviceFactory, 2)
    // ServiceFactory resolves GooglePlaceRepository from the scope, which is registered below in
    // the same root scope.
    FactoryRegistration.registerFactory(
      serviceDefinition,
      module,
      KeyUtils.indexKey(serviceDefinition.type, null, scopeQualifier),
      false
    )

    val sourceFactory = ProfileSourceFactory.instance
    val channelDefinition = ComponentDefinition(scopeQualifier, EventChannel::class, null, sourceFactory, 1)
    // The channel and the repository are singles, each queued for eager creation only when the
    // module is flagged createdAtStart.
    val channelProvider = ModuleSupport.registerSingle(
      channelDefinition,
      module,
      KeyUtils.indexKey(channelDefinition.type, null, scopeQualifier),
      false
    )
    if (module.createdAtStart) {
      module.eagerInstances.add(channelProvider)
    }

    val repositoryFactory = ProfileRepositoryFactory.instance
    val repositoryDefinition = ComponentDefinition(scopeQualifier, GooglePlaceRepository::class, null, repositoryFactory, 1)
    val repositoryProvider = ModuleSupport.registerSingle(
      repositoryDefinition,
      module,
      KeyUtils.indexKey(repositoryDefinition.type, null, scopeQualifier),
      false
    )
    if (module.createdAtStart) {
      module.eagerInstances.add(repositoryProvider)
    }
  }
}
