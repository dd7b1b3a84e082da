/*
 * Koin modules: network provides UserAPI, and data provides the data source and repository, which
 * depend on it.
 */
package data.user

import org.koin.dsl.module

object UserModules {

    val networkModule = module {
        single<UserAPI>(definition = UserApiFactory)
    }

    val dataModule = module {
        single<UserRemoteDataSource>(definition = DataSourceFactory)
        single<UserRepository>(definition = RepositoryFactory)
    }
}
