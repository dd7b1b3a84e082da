package app.session2

import logging.Logger
import network.UserAgentProvider
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor: Interceptor {

    /**
     * Both building the header and proceeding are inside runCatching. Any failure is logged, and
     * the request is then sent without the User-Agent.
     */
    override fun intercept(chain: Interceptor.Chain): Response = runCatching {
        val modifiedRequest = chain.request()
            .newBuilder()
            .addHeader("User-Agent", UserAgentProvider.userAgent())
            .build()

        return@runCatching chain.proceed(modifiedRequest)
    }.getOrElse {
        Logger.logError(it)
        return@getOrElse chain.proceed(chain.request())
    }

}
