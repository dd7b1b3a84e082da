package app.deeplink

import com.zenterel.core.entities.appevent.UTMs
import core.DeeplinkHelper
import app.analytics3.AppEvent
import profile.UserProfile
import splash.SplashConfig

/**
 * DeeplinkViewModel implements this by delegation, so any member it does not override goes
 * straight to the delegate.
 */
interface DeeplinkActions {
    fun onStart()
    fun onResume()
    fun onStop()
    fun onPause()
    fun setTrackingLegacy(enabled: Boolean)
    fun isUserAuthenticated(): Boolean
    fun trackEvent(page: String?, section: String?, category: String?, event: String?, action: String?, thing: String?, value: String?)
    fun setAccount(user: UserProfile?)
    fun handleSplash(splash: SplashConfig?)
    fun trackDeeplink(key: DeeplinkHelper.Destination, utms: UTMs, failure: String?)
    fun handleEvent(deviceInfo: AppEvent.DeviceInfo?)
}
