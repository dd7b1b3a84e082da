package app.session2

import logging.Logger
import network.UserAgentProvider
import okhttp3.Interceptor
import okhttp3.Response

class UserAgentInterceptor: Interceptor {

    /**
     * Building the header is inside runCatching. Any failure is logged, and
     * the request is then sent without the User-Agent.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(runCatching {
        val modifiedRequest = chain.request()
            .newBuilder()
            .addHeader("User-Agent", UserAgentProvider.userAgent())
            .build()

        return@runCatching modifiedRequest
    }.getOrElse {
        Logger.logError(it)
        return@getOrElse chain.request()
    })

}
