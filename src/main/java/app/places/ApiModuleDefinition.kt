package app.places

import app.graph.ModuleSupport
import app.analytics.KeyUtils
import app.registry2.FactoryRegistry
import go.ScopeNames
import zn.ComponentDefinition

object ApiModuleDefinition : (FactoryRegistry) -> Unit {

  override fun invoke(module: FactoryRegistry) {

    val factory = RetrofitServiceFactory.instance

    val scopeQualifier = ScopeNames.root

    // Single definition of the place service
    val definition = ComponentDefinition(scopeQualifier, GooglePlaceService::class, null, factory, 1)
    // The key combines the service type, no qualifier and the root scope.
    val provider = ModuleSupport.registerSingle(
      definition,
      module,
      KeyUtils.indexKey(definition.type, null, scopeQualifier),
      false
    )
    // The single is queued for eager creation only when the module is flagged createdAtStart.
    if (module.createdAtStart) {
      module.eagerInstances.add(provider)
    }
  }
}
