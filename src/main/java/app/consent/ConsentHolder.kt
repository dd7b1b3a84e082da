package app.consent

import android.app.Activity
import android.app.Application
import app.consent.events.ConsentCallback
import io.didomi.sdk.Didomi

/**
 * Process-wide consent state: the application and current activity that take part in consent, the callbacks the
 * consent listeners notify, and the cookie categories the user accepted in the consent SDK.
 */
object ConsentHolder {
    const val PURPOSE_ACQUISITION = "acquisition"
    const val PURPOSE_FUNCTIONALITY = "functionality"
    const val PURPOSE_ANALYTICS = "analytics"

    var application: Application? = null
        set(value) {
            field = value
            primaryCallback = value as? ConsentCallback
        }
    var currentActivity: Activity? = null
        set(value) {
            field = value
            secondaryCallback = value as? ConsentCallback
        }
    var primaryCallback: ConsentCallback? = null
    var secondaryCallback: ConsentCallback? = null

    /** The SDK instance once it is ready, else null (also when it can't be had). */
    fun getDidomiOrNull(): Didomi? = runCatching { Didomi.getInstance() }.getOrNull()?.takeIf { it.isReady }

    fun areNecessaryCookiesAccepted() = isPurposeAccepted(PURPOSE_ACQUISITION)

    fun areFunctionalCookiesAccepted() = isPurposeAccepted(PURPOSE_FUNCTIONALITY)

    fun areAnalyticsCookiesAccepted() = isPurposeAccepted(PURPOSE_ANALYTICS)

    private fun isPurposeAccepted(id: String) = getDidomiOrNull()?.userStatus?.purposes?.consent?.enabled?.contains(id) ?: false
}
