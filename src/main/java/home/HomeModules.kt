/*
 * Groups the home and search dependencies into three Koin modules of singletons. Each provider
 * lambda resolves its own dependencies from the scope when first requested, so all three modules
 * and a Retrofit definition must be loaded together.
 */
package home

import app.search.repository.SearchService
import app.search.repository.SearchRemoteDataSource
import app.search.repository.SearchRepository
import app.search.repository.SearchStore
import org.koin.dsl.module

object DataSourceModules {

val dataSourceApiModule = module {
    single<HomeService>(definition = HomeApiProvider)
}

val dataSourceSecondaryModule = module {
    single<SearchService>(definition = JobApiProvider)
}

val dataSourceModule = module {
    single<HomeRemoteDataSource>(definition = HomeRemoteDataSourceProvider)
    single<HomeRepository>(definition = RepositoryProvider)
    single<SearchRemoteDataSource>(definition = JobRepositoryProvider)
    single<SearchStore>(definition = UseCaseProvider)
    single<SearchRepository>(definition = JobDetailsUseCaseProvider)
}
}
