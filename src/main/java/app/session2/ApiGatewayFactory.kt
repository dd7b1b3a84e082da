/*
 * A Koin definition that builds the gateway Retrofit client through UserAgentProvider, with custom
 * setup and redirect following on, and the clock taken from the Koin graph.
 */
package app.session2

import network.UserAgentProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import retrofit2.Retrofit

internal val ApiGatewayFactory: Definition<Retrofit> = {
    UserAgentProvider.createRetrofit(
        baseEndpoint = "https://apigw.zenterel.com/",
        custom = true,
        context = androidContext(),
        clock = get(),
        followRedirects = true
    )
}
