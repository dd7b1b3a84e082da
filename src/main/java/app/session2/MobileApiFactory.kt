/*
 * A Koin definition for the mobile API client; SessionAuthenticator retries requests to this base
 * path with their JSON body rewritten.
 */
package app.session2

import network.UserAgentProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import retrofit2.Retrofit

internal val MobileApiFactory: Definition<Retrofit> = {
    UserAgentProvider.createRetrofit(
        baseEndpoint = "https://www.zenterel.com/api/mobile/",
        custom = true,
        context = androidContext(),
        clock = get(),
        followRedirects = true
    )
}
