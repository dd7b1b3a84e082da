/*
 * A Koin definition for a Retrofit client on a separate autocomplete host, built with custom set
 * to false, unlike the gateway and mobile API clients.
 */
package app.session2

import network.UserAgentProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition
import retrofit2.Retrofit

internal val AutocompleteFactory: Definition<Retrofit> = {
    UserAgentProvider.createRetrofit(
        baseEndpoint = "https://autocomplete.clearbit.com/",
        custom = false,
        context = androidContext(),
        clock = get(),
        followRedirects = true
    )
}
