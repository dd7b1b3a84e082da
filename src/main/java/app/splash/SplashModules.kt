/*
 * Koin wiring: Retrofit builds the SplashAPI, and the data source and repository are singletons,
 * so the repository cache is shared.
 */
package app.splash

import org.koin.dsl.module
import retrofit2.Retrofit

val dataModule = module {
    single<SplashAPI> {
        val retrofit: Retrofit = get()
        retrofit.create(SplashAPI::class.java)
    }
}

val domainModule = module {
    single { SplashRemoteDataSource(get()) }
    single { SplashRepository(get()) }
}
