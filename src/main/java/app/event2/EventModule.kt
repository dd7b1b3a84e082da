package app.event2

import app.util.module

/**
 * Load both modules: the remote data source in repositoryModule resolves EventService, which
 * apiModule defines.
 */
val apiModule = module(ApiModuleDefinition)

val repositoryModule = module(RepositoryModuleDefinition)
