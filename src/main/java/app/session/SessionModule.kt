/*
 * Koin modules that wire the session stack: apiDefinition registers the SessionApi singleton, and
 * dataSourceDefinition registers the data source and repository singletons. Each single is built
 * lazily on first request, so TokenToSessionRepository resolves only when both modules and a
 * Retrofit named "session" are loaded.
 */
package app.session

import org.koin.core.module.Module
import org.koin.dsl.module

object SessionModule {

    val apiDefinition = module(moduleDeclaration = SessionApiDefinition)
    val dataSourceDefinition = module(moduleDeclaration = DataSourceDefinition)

    object SessionApiDefinition : Function1<Module, Unit> {
        override fun invoke(registry: Module) {
            registry.single<SessionApi>(definition = SessionApiFactory)
        }
    }

    object DataSourceDefinition : Function1<Module, Unit> {
        override fun invoke(registry: Module) {
            registry.single<TokenToSessionRemoteDataSource>(definition = SessionServiceFactory)
            registry.single<TokenToSessionRepository>(definition = RemoteDataSourceFactory)
        }
    }
}
