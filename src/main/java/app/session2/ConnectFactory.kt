/*
 * A Koin definition for the connect host client, built with custom set to false;
 * SessionAuthenticator does not attempt a refresh for 401 responses from this host.
 */
package app.session2

import network.UserAgentProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import retrofit2.Retrofit

internal val ConnectFactory: Definition<Retrofit> = {
    UserAgentProvider.createRetrofit(
        baseEndpoint = "https://connect.zenterel.com/",
        custom = false,
        context = androidContext(),
        clock = get(),
        followRedirects = true
    )
}
