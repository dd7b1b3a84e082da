/*
 * Groups the sign-in Koin definitions: networkModule supplies both Retrofit services, and the data
 * source factory in repositoryModule resolves them.
 */
package signin

import org.koin.dsl.module

object SignInModule {

    val networkModule = module {
        single(definition = connectApiFactory)
        single(definition = apigwConnectApiFactory)
    }

    val repositoryModule = module {
        single(definition = signInDataSourceFactory)
        single(definition = signInRepositoryFactory)
    }
}
