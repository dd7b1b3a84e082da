// Stand-in for the Unleash proxy client SDK (see UnleashClient.kt): where and how often toggles are fetched.
package io.getunleash

import io.getunleash.polling.PollingMode

class UnleashConfig(
    val appName: String?,
    val environment: String?,
    val proxyUrl: String,
    val clientKey: String,
    val pollingMode: PollingMode,
    val metricsEnabled: Boolean,
) {
    class Builder {
        private var appName: String? = null
        private var environment: String? = null
        private var proxyUrl: String? = null
        private var clientKey: String? = null
        private var pollingMode: PollingMode? = null
        private var metricsEnabled = false

        fun appName(value: String) = apply { appName = value }
        fun environment(value: String) = apply { environment = value }
        fun proxyUrl(value: String) = apply { proxyUrl = value }
        fun clientKey(value: String) = apply { clientKey = value }
        fun pollingMode(value: PollingMode) = apply { pollingMode = value }
        /**
         * Only sets the flag; this stub's client sends no metrics, unlike the Unleash SDK, which
         * then reports toggle usage to the proxy.
         */
        fun enableMetrics() = apply { metricsEnabled = true }
        fun build() = UnleashConfig(
            appName, environment,
            requireNotNull(proxyUrl) { "proxyUrl is required" }, requireNotNull(clientKey) { "clientKey is required" },
            pollingMode ?: PollingMode(60, null, autoStart = true), metricsEnabled,
        )
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
