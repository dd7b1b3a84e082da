/*
 * Registers the three view model definitions as Koin factories, so each resolution builds a new
 * instance.
 */
package app.detail

import org.koin.core.module.Module

object DetailedAdModuleBlock : Function1<Module, Unit> {

    override fun invoke(moduleRegistry: Module) {
        with(moduleRegistry) {
            factory(definition = DetailedAdViewModelFactory)
            factory(definition = JobApplyViewModelFactory)
            factory(definition = ContentViewModelFactory)
        }
    }
}
