// Stand-in for the Didomi consent SDK, which no registry serves: only the members this app calls. The user's choices
// are kept on the device (SharedPreferences "didomi_stub"); listeners hear of each change. No consent notice is drawn.
// As the SDK, it is ready once its initialisation has run, after initialize() has returned, on the main thread.
package io.didomi.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.functionalinterfaces.DidomiCallable

class DidomiInitializeParameters(
    val apiKey: String,
    val localConfigurationPath: String?,
    val remoteConfigurationUrl: String?,
    val providerId: String?,
    val disableDidomiRemoteConfig: Boolean,
)

class Didomi private constructor() {
    private var prefs: SharedPreferences? = null
    private val readyCallbacks = mutableListOf<DidomiCallable>()
    private val listeners = mutableListOf<EventListener>()
    var logLevel: Int = 0
        private set
    val isReady: Boolean get() = prefs != null

    fun setLogLevel(level: Int) { logLevel = level }

    /** Loads the stored choices on the main thread after the caller's turn; then the SDK is ready and the [onReady]
     * callbacks run. */
    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        prefs = null
        Handler(Looper.getMainLooper()).post {
            prefs = application.getSharedPreferences("didomi_stub", Context.MODE_PRIVATE)
            readyCallbacks.toList().also { readyCallbacks.clear() }.forEach { it.call() }
        }
    }

    /** Runs [callable] at once when ready, else once the initialisation has run. */
    fun onReady(callable: DidomiCallable) {
        if (isReady) callable.call() else readyCallbacks += callable
    }

    fun addEventListener(listener: EventListener) { listeners += listener }

    fun removeEventListener(listener: EventListener) { listeners -= listener }

    /** Would show the consent notice when choices are missing; the stand-in draws none. */
    fun setupUI(activity: Activity) = Unit

    /** Would show the preferences screen; the stand-in draws none. */
    fun showPreferences(activity: Activity) = Unit

    fun getJavaScriptForWebView(): String =
        "window.didomiConfig = {user: {externalConsent: {value: '" + enabledIds("purposes").joinToString(",") + "'}}};"

    val userStatus: UserStatus
        get() = UserStatus(UserStatus.Ids(UserStatus.Ids.Set(enabledIds("purposes"))), UserStatus.Ids(UserStatus.Ids.Set(enabledIds("vendors"))))

    /** Stores the choice for each purpose and vendor id, then tells the listeners. */
    fun setUserStatus(purposes: Map<String, Boolean>, vendors: Map<String, Boolean>) {
        val editor = checkNotNull(prefs) { "Didomi is not initialized" }.edit()
        purposes.forEach { (id, on) -> editor.putBoolean("purposes:$id", on) }
        vendors.forEach { (id, on) -> editor.putBoolean("vendors:$id", on) }
        editor.commit()
        listeners.toList().forEach { it.consentChanged(ConsentChangedEvent()) }
    }

    private fun enabledIds(kind: String): Set<String> =
        prefs?.all.orEmpty().filter { it.key.startsWith("$kind:") && it.value == true }.keys.map { it.substringAfter(':') }.toSet()

    class UserStatus(val purposes: Ids, val vendors: Ids) {
        class Ids(val consent: Set) {
            class Set(val enabled: kotlin.collections.Set<String>)
        }
    }

    companion object {
        private val instance = Didomi()
        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}
