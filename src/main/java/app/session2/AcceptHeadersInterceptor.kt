/*
 * Adds two headers to each outgoing request before passing it on: an Accept header naming a
 * versioned vendor media type, and Accept-Language from the device's default locale.
 */
package app.session2

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

class AcceptHeadersInterceptor : Interceptor {
    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        requestBuilder.addHeader("Accept", "application/vnd.zenterel.v1+jsonpb")
        // Only the language part is sent, so a default locale of en_US gives "en".
        requestBuilder.addHeader("Accept-Language", Locale.getDefault().language)
        return chain.proceed(requestBuilder.build())
    }
}
