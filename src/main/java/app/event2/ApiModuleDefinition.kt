package app.event2

import org.koin.core.module.Module

object ApiModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        val mapping = EventApiProvider

        // Single definition of the event API
        module.single(definition = mapping)
    }
}
