package network

import android.content.Context
import android.os.Build
import app.session2.AcceptHeadersInterceptor
import app.session2.JsonConfigFactory
import app.session2.SessionAuthenticator
import app.session2.UserAgentInterceptor
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.time.Clock
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Builds the app's HTTP clients and names the app in their User-Agent. A "custom" client is one of
 * the app's own hosts: it keeps the session cookies, asks for the app's JSON and renews the session
 * on a 401. The others (connect, autocomplete) are plain clients.
 */
object UserAgentProvider {

    fun userAgent(): String = "ZenteRel Android/${Build.VERSION.RELEASE} (${Build.MANUFACTURER} ${Build.MODEL})"

    fun createRetrofit(
        baseEndpoint: String,
        custom: Boolean,
        context: Context,
        clock: Clock,
        followRedirects: Boolean
    ): Retrofit {
        val client = OkHttpClient.Builder()
            .followRedirects(followRedirects)
            .addInterceptor(UserAgentInterceptor())
        if (custom) {
            client.cookieJar(AppCookieJar.create(context))
                .addInterceptor(AcceptHeadersInterceptor())
                .authenticator(SessionAuthenticator())
        }
        val json = Json(builderAction = JsonConfigFactory)
        return Retrofit.Builder()
            .baseUrl(baseEndpoint)
            .client(client.build())
            .addConverterFactory(json.asConverterFactory("application/vnd.zenterel.v1+jsonpb".toMediaType()))
            .build()
    }
}
