/*
 * Builds the feature-toggle client registered under abTesting. It combines an Unleash context that
 * identifies this device and a fresh session, a proxy config with manual polling, and a cache that
 * reports toggle evaluations to the tracking tracker. The analytics and tracking instances must
 * already be resolvable in the same scope. Polling starts before the client is returned, so
 * toggles are fetched from creation on.
 */
package app.deeplink

import abtesting.ToggleUpdateListener
import unleash.toggles.InMemoryToggleCache as TrackingToggleCache
import unleash.toggles.ToggleSyncLambda as ToggleEvaluationTracker
import unleash.toggles.UnleashToggleClient
import analytics.ContextBuilder as DeviceIdStore
import com.zenterel.zenterel.App
import io.getunleash.UnleashClient
import io.getunleash.UnleashConfig
import io.getunleash.UnleashContext
import io.getunleash.polling.PollingModes
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.analytics2.AnalyticsTracker
import app.analytics4.AnalyticsTracker as EventTracker
import java.util.UUID

class UnleashModule(private val app: App) : (Scope, ParametersHolder) -> UnleashToggleClient {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UnleashToggleClient {
        val analyticsType = scope.get<AnalyticsTracker>(named("analytics"))
        val context = app.applicationContext
        val visitorId = DeviceIdStore.getOrCreateDeviceId(context)
        val tracking = scope.get<EventTracker>(named("tracking"))

        val unleashContext = UnleashContext.newBuilder()
            .appName("client-android")
            .environment("production")
            .sessionId(UUID.randomUUID().toString())
            .addProperty("visitor_id", visitorId)
            .addProperty("is_consent_accepted", false.toString())
            .build()

        val unleashConfig = UnleashConfig.newBuilder()
            .appName("client-android")
            .environment("production")
            .proxyUrl("https://flags.service.example/proxy")
            .clientKey("<UNLEASH_CLIENT_KEY>")
            .pollingMode(
                PollingModes.manuallyStartPolling(
                    300L,
                    ToggleUpdateListener,
                )
            )
            .enableMetrics()
            .build()

        val client = UnleashClient(
            unleashConfig,
            unleashContext,
            cache = TrackingToggleCache(ToggleEvaluationTracker(tracking)),
        )

        // Polling starts manually: the toggles are fetched from here on.
        return UnleashToggleClient(client, analyticsType).apply { start() }
    }
}
