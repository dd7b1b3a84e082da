// Stand-in for the Unleash proxy client SDK (see io/getunleash/UnleashClient.kt): when toggles are fetched again.
package io.getunleash.polling

fun interface TogglesUpdatedListener {
    fun onTogglesUpdated()
}

class PollingMode(val intervalSeconds: Long, val listener: TogglesUpdatedListener?, val autoStart: Boolean)

object PollingModes {
    /** Fetches every [intervalSeconds] once startPolling() is called, and tells [listener] of each new set. */
    fun manuallyStartPolling(intervalSeconds: Long, listener: TogglesUpdatedListener) =
        PollingMode(intervalSeconds, listener, autoStart = false)
}
