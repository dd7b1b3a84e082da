/*
 * Builds the analytics tracker that AnalyticsModule registers. Local storage, package details, a
 * device id and a Retrofit batch uploader are assembled on each call and handed to
 * AnalyticsTrackerImpl. Because the definition is a single, Koin runs it once and every consumer
 * shares the result. Tracked events also reach the debug event sink through EventLogger.
 */
package app.deeplink

import analytics.AnalyticsStorage
import analytics.BatchUploader
import analytics.DefaultJsonConfig
import analytics.ContextBuilder as DeviceIdStore
import analytics.ExecutorDispatcher
import analytics.PackageInformation
import analytics.TrackingApi
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.zenterel.zenterel.App
import debug.EventSink
import kotlinx.serialization.json.Json
import network.AppCookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import app.analytics2.AnalyticsTracker
import app.analytics2.AnalyticsTrackerImpl

class AnalyticsServiceFactory(
    private val app: App,
    private val sink: EventSink,
) : (Scope, ParametersHolder) -> AnalyticsTracker {

    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsTracker {
        val context = app.applicationContext
        val callback = EventLogger(sink)
        val executor = ExecutorDispatcher()
        val storage = AnalyticsStorage(context)
        val packageInformation = PackageInformation(context)
        // The same stored device id is also Unleash's visitor_id, so analytics and toggles see one
        // visitor.
        val deviceIdStore = DeviceIdStore.getOrCreateDeviceId(context)

        val contentType = "application/json".toMediaType()
        val json = Json(builderAction = DefaultJsonConfig)
        // Requests share the app cookie jar, and bodies are converted with the app's own JSON
        // settings.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://api.service.example/")
            .client(OkHttpClient.Builder().cookieJar(AppCookieJar.create(context)).build())
            .addConverterFactory(json.asConverterFactory(contentType))
        val api = retrofit.build().create(TrackingApi::class.java)
        val batchUploader = BatchUploader(api)

        return AnalyticsTrackerImpl(
            context = context,
            dispatcher = executor,
            storage = storage,
            appInfo = packageInformation,
            uploader = batchUploader,
            fallbackVisitorId = deviceIdStore,
            eventListener = callback,
        )
    }
}
