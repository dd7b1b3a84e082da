/*
 * Contract for the launch screen's lifecycle forwarding, sign-in check, event and deeplink
 * tracking, and account and splash handling. DeeplinkViewModel implements it by delegating to the
 * instance it is given.
 */
package app.deeplink

import app.analytics3.AppEvent
import app.applicationtype.Country
import app.deeplink2.DeepLinkResolver
import app.profile.Profile
import com.zenterel.core.entities.appevent.UTMs

interface DeeplinkActions {
    fun onStart()
    fun onResume()
    fun onStop()
    fun onPause()
    fun setTrackingLegacy(enabled: Boolean)
    fun isUserAuthenticated(): Boolean
    fun trackEvent(page: String?, section: String?, category: String?, event: String?, action: String?, thing: String?, value: String?)
    fun setAccount(user: Profile?)
    fun handleSplash(country: Country?)
    fun trackDeeplink(key: DeepLinkResolver.Destination, utms: UTMs, failure: String?)
    fun handleEvent(deviceInfo: AppEvent.DeviceInfo?)
}
