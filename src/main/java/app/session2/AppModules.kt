/*
 * Registers each Retrofit factory in its own Koin module as a singleton. The default gateway
 * client has no qualifier, while the others are named, and injection sites must use the matching
 * name to get the right client.
 */
package app.session2

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object AppModules {

    val defaultApiModule = module {
        single<Retrofit>(definition = ApiGatewayFactory)
    }

    val apiWithoutRedirectModule = module {
        single<Retrofit>(named("apiWithoutRedirect"), definition = ApiGatewayNoRedirectFactory)
    }

    val connectModule = module {
        single<Retrofit>(named("connect"), definition = ConnectFactory)
    }

    val sessionModule = module {
        single<Retrofit>(named("session"), definition = MobileApiFactory)
    }

    val companiesModule = module {
        single<Retrofit>(named("companies"), definition = AutocompleteFactory)
    }


}
