/*
 * Wraps a network state source chosen once at construction: a ConnectivityManager-backed
 * ExternalJobApplyItem when the service is available, otherwise
 * ContentUtils.fallbackNetworkSource. Each call is guarded, so a failing source reports connected
 * or "unknown" instead of throwing.
 */
package app.reporting

import android.content.Context
import android.net.ConnectivityManager
import app.legal.ContentUtils

internal class NetworkStateMonitor(context: Context, callback: ((Boolean, String) -> Unit)?) : NetworkStateSource {
    private val delegate: NetworkStateSource

    init {
        val connectivityManager = try {
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        } catch (e: RuntimeException) {
            // A RuntimeException from getSystemService is treated like a missing service.
            null
        }
        // without a connectivity service, fall back to a fixed source
        delegate = when (connectivityManager) {
            null -> ContentUtils.fallbackNetworkSource
            else -> ExternalJobApplyItem(connectivityManager, callback)
        }
    }

    override fun isConnected(): Boolean {
        // Any failure counts as connected, so errors never make the device look offline.
        return runCatching { delegate.isConnected() }.getOrDefault(true)
    }

    override fun getNetworkType(): String {
        return runCatching { delegate.getNetworkType() }.getOrDefault("unknown")
    }

    override fun startMonitoring() {
        runCatching { delegate.startMonitoring() }
    }
}
