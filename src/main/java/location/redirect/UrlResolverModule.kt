/*
 * Registers one UrlResolver singleton in Koin, built on the Retrofit instance qualified as
 * apiWithoutRedirect.
 */
package location.redirect

import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val UrlResolverModule = module {
    single {
        UrlResolver(get<Retrofit>(named("apiWithoutRedirect")).create(RedirectApi::class.java))
    }
}
