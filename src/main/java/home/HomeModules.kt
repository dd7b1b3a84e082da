package home

// (not yet in the build) import app.search.repository.SearchAPI
// (not yet in the build) import app.search.repository.SearchRemoteDataSource
// (not yet in the build) import app.search.repository.SearchRepository
// (not yet in the build) import app.search.repository.SearchStore
import org.koin.dsl.module

object DataSourceModules {

val dataSourceApiModule = module {
    single<HomeService>(definition = HomeApiProvider)
}

val dataSourceSecondaryModule = module {
    // (not yet in the build) single<SearchAPI>(definition = JobApiProvider)
}

/**
 * Singles are built on first get, so declaration order here does not matter. Each type has one
 * instance per container.
 */
val dataSourceModule = module {
    single<HomeRemoteDataSource>(definition = HomeRemoteDataSourceProvider)
    single<HomeRepository>(definition = RepositoryProvider)
    // (not yet in the build) single<SearchRemoteDataSource>(definition = JobRepositoryProvider)
    // (not yet in the build) single<SearchStore>(definition = UseCaseProvider)
    // (not yet in the build) single<SearchRepository>(definition = JobDetailsUseCaseProvider)
}
}
