package home

import app.search.repository.SearchAPI
import app.search.repository.SearchRemoteDataSource
import app.search.repository.SearchRepository
import app.search.repository.SearchStore
import org.koin.dsl.module

val homeApiModule = module {
    single<HomeAPI>(definition = HomeApiProvider)
}

val searchApiModule = module {
    single<SearchAPI>(definition = JobApiProvider)
}

/**
 * Singles are built on first get, so declaration order here does not matter. Each type has one
 * instance per container.
 */
val homeDataModule = module {
    single<HomeRemoteDataSource>(definition = HomeRemoteDataSourceProvider)
    single<HomeRepository>(definition = RepositoryProvider)
    single<SearchRemoteDataSource>(definition = JobRepositoryProvider)
    single<SearchStore>(definition = UseCaseProvider)
    single<SearchRepository>(definition = JobDetailsUseCaseProvider)
}
