package signin

import app.util.AppHelpers

val networkModule = AppHelpers.module {
    single(definition = connectApiFactory)
    single(definition = apigwConnectApiFactory)
}

/**
 * Its data source resolves both services registered by networkModule, so load both modules.
 */
val repositoryModule = AppHelpers.module {
    single(definition = signInDataSourceFactory)
    single(definition = signInRepositoryFactory)
}
