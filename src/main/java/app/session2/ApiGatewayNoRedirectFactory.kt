/*
 * A Koin definition for the same gateway endpoint as ApiGatewayFactory, built with followRedirects
 * set to false and registered under its own qualifier.
 */
package app.session2

import network.UserAgentProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import retrofit2.Retrofit

internal val ApiGatewayNoRedirectFactory: Definition<Retrofit> = {
    UserAgentProvider.createRetrofit(
        baseEndpoint = "https://apigw.zenterel.com/",
        custom = true,
        context = androidContext(),
        clock = get(),
        followRedirects = false
    )
}
