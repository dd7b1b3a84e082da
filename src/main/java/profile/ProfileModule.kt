/*
 * Registers singletons in two Koin modules. The data source in repositoryModule resolves the
 * ProfileApi that apiModule provides, so both modules must be loaded.
 */
package profile

import org.koin.dsl.module
import user.profile.ProfileRepository

object ProfileModule {

    val apiModule = module {
        single { ProfileApiProvider(this, it) }
    }

    val repositoryModule = module {
        single { ProfileRemoteDataSourceFactory(this, it) }
        single<ProfileRepository> { ProfileRepositoryFactory(this, it) }
    }
}
