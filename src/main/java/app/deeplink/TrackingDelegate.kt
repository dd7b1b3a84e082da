/*
 * Implements DeeplinkActions by forwarding lifecycle and legacy-tracking calls to analytics and
 * turning the other calls into TrackEvents sent through tracking. userId is the one shared state:
 * setAccount writes it, and isUserAuthenticated, handleSplash and every identify call read it.
 * handleSplash identifies with the current userId, so it reports the signed-in id only after
 * setAccount has run.
 */
package app.deeplink

import app.analytics.TrackEvent
import app.analytics2.AnalyticsTracker
import app.analytics3.AppEvent
import app.applicationtype.Country
import app.deeplink2.DeepLinkResolver
import app.profile.Profile
import com.zenterel.analytics.legacy.AnalyticsTraits
import com.zenterel.core.entities.appevent.UTMs
import io.didomi.sdk.Didomi
import unleash.toggles.ToggleClient
import app.analytics4.AnalyticsTracker as EventTracker

/**
 * The trackers and the feature-flag client behind the main screen, and the signed-in user they report on.
 */
class TrackingDelegate(
    val analytics: AnalyticsTracker,
    val tracking: EventTracker,
    val abTesting: ToggleClient,
) : DeeplinkActions {
    /**
     * Empty means signed out: setAccount(null) resets it, and isUserAuthenticated then returns
     * false.
     */
    var userId: String = ""

    /** Runs a callback once the consent SDK is ready, since what may be tracked depends on it. */
    val readyNotifier = ReadyNotifier()

    class ReadyNotifier {
        // Every register call adds its callback to the SDK's onReady.
        fun register(callback: () -> Unit) = Didomi.getInstance().onReady { callback() }
    }

    override fun onStart() = analytics.onStart()

    override fun onResume() = analytics.onResume()

    override fun onStop() = analytics.onStop()

    override fun onPause() = Unit

    override fun setTrackingLegacy(enabled: Boolean) = analytics.setEnabled(enabled)

    override fun isUserAuthenticated() = userId.isNotEmpty()

    /**
     * A null event is sent with an empty name, page becomes the screen, and the five other values
     * become properties.
     */
    override fun trackEvent(page: String?, section: String?, category: String?, event: String?, action: String?, thing: String?, value: String?) =
        track(event.orEmpty(), page, "section" to section, "category" to category, "action" to action, "thing" to thing, "value" to value)

    /** Sends [name] with the properties that have a value. */
    private fun track(name: String, screen: String?, vararg properties: Pair<String, String?>) {
        // Pairs whose value is null are dropped, so section "a" with category null gives data
        // {section=a}.
        val data = properties.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        tracking.trackEvent(TrackEvent(name, screen, data = data))
    }

    override fun setAccount(user: Profile?) {
        userId = user?.userId.orEmpty()
        analytics.setTrait(AnalyticsTraits.USER_ID, userId)
        tracking.identify(userId)
    }

    override fun handleSplash(country: Country?) {
        country?.let { tracking.identify(userId, it) }
    }

    /**
     * failure is sent as content_id, and UniversalLinkTrackingAction passes the link's token here.
     */
    override fun trackDeeplink(key: DeepLinkResolver.Destination, utms: UTMs, failure: String?) = track(
        "universal_link_opened", key.route,
        "utm_source" to utms.source, "utm_medium" to utms.medium, "utm_campaign" to utms.campaign, "content_id" to failure,
    )

    override fun handleEvent(deviceInfo: AppEvent.DeviceInfo?) {
        deviceInfo?.let { analytics.track(it) }
    }

    /**
     * Sent with no screen, campaignId goes out as notification_id and pushNotificationId as
     * notification_type.
     */
    fun sendNotificationOpened(
        identifier: String,
        campaignId: String,
        pushNotificationId: String?,
        gaSource: String?,
        gaMedium: String?,
        gaCampaign: String?,
        utmContent: String?,
    ) = track(
        "notification_opened", null,
        "notification_identifier" to identifier, "notification_id" to campaignId, "notification_type" to pushNotificationId,
        "utm_source" to gaSource, "utm_medium" to gaMedium, "utm_campaign" to gaCampaign, "utm_content" to utmContent,
    )
}
