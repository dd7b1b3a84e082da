package app.event2

import org.koin.core.module.Module

/**
 * Registers the remote data source first, then the repository that resolves it.
 */
object RepositoryModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {
        val mapping = RemoteDataSourceDefinition

        // Single definition of the remote data source
        module.single(definition = mapping)

        val mapping2 = RepositoryDefinition

        // Single definition of the repository
        module.single(definition = mapping2)
    }
}
