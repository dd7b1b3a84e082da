package app.event2

import org.koin.dsl.module

object EventModule {
    /**
     * Load both modules: the remote data source in repositoryModule resolves EventService, which
     * apiModule defines.
     */
    val apiModule = module(moduleDeclaration = ApiModuleDefinition)

    val repositoryModule = module(moduleDeclaration = RepositoryModuleDefinition)
}
