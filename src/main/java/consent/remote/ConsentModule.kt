/*
 * Koin definitions that build the consent service, data source and repository as singletons, each
 * from the one before.
 */
package consent.remote

import retrofit2.Retrofit

object ConsentModule {
    val module = org.koin.dsl.module {
        // Needs a Retrofit singleton registered in the same Koin setup.
        single { get<Retrofit>().create(ConsentService::class.java) }
        single { ConsentRemoteDataSource(get()) }
        single { ConsentRepository(get()) }
    }
}
