/*
 * Sets up process-wide services when the application starts and reacts to later consent changes.
 * onCreate starts Bugsnag with an EventSink plugin, routes Timber logs to the returned client,
 * initialises ThreeTen time-zone data, and starts Koin with the same plugin. It then clears a
 * stored deep link, may advance a launch counter, and initialises the Didomi consent SDK.
 * onConsentChanged reads the cookie categories from ConsentHolder and, once consentHelper is set,
 * forwards them to tracking and to the A/B testing context.
 */
package com.zenterel.zenterel

import android.app.Application
import android.util.Log
import app.applicationtype.ConsentAcquisition
import app.applicationtype.ConsentAnalytics
import app.applicationtype.ConsentFunctionality
import app.applicationtype.ConsentTechnical
import app.consent.ConsentHolder
import app.consent.events.ConsentCallback
import app.crashreporting.ErrorReportingTree
import app.deeplink.TrackingDelegate
import app.deeplink.AppKoinStarter
import app.deeplink2.SharedPrefsStore
import app.didomi.DidomiReadyListener
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.jakewharton.threetenabp.AndroidThreeTen
import debug.EventSink
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import org.koin.core.context.startKoin
import timber.log.Timber
import unleash.toggles.UserAttribute
import java.util.Calendar

class App : Application(), ConsentCallback {
    var initialized = true

    override fun onCreate() {
        super.onCreate()

        //BUGSNAG
        val bugSnagConfig =
            Configuration("YOUR_BUGSNAG_API_KEY")
        bugSnagConfig.setReleaseStage("release")

        val plugin = EventSink()
        // The same EventSink instance is later passed to AppKoinStarter, so the crash reporter and
        // the injected graph share it.
        bugSnagConfig.addPlugin(plugin)
        val client =
            Bugsnag.start(
                this,
                bugSnagConfig
            )
        if ("release" == "release") {
            Timber.plant(ErrorReportingTree(client))
        }

        // Time zone rules
        AndroidThreeTen.init(this)

        startKoin(
            AppKoinStarter(
                this,
                plugin,
            )
        )

        SharedPrefsStore.clearDeepLink()
        val appLaunchCount = SharedPrefsStore.prefs.getInt("APP_LAUNCH_COUNT", 0)
        // The counter advances only while it is below 2, and only when a consent action younger
        // than a year and saved search criteria both exist; for example, a count of 1, consent
        // three months ago and HAS_SEARCH_CRITERIA true store 2, after which this block is
        // skipped.
        if (appLaunchCount < 2) {
            val consentActionDone = SharedPrefsStore.prefs.getLong("CONSENT_ACTION_DONE", -1)
            // The -1 default marks that no consent action was ever stored.
            if (consentActionDone > -1) {
                val endCal = Calendar.getInstance()
                endCal.timeInMillis = consentActionDone
                val oneYearAgoCal = Calendar.getInstance()
                oneYearAgoCal.add(Calendar.YEAR, -1)
                // A timestamp exactly one year old or older fails this check, so the counter is
                // left unchanged.
                if (endCal.time.after(oneYearAgoCal.time)) {
                    val hasSearchCriteria = SharedPrefsStore.prefs.getBoolean(
                        "HAS_SEARCH_CRITERIA", false
                    )
                    if (hasSearchCriteria) {
                        SharedPrefsStore.prefs.edit()
                            .putInt("APP_LAUNCH_COUNT", appLaunchCount + 1)
                            .apply()
                    }
                }
            }
        }

        // Create GDPR manager
        try {
            // ConsentHolder gets the application before any Didomi call below.
            ConsentHolder.application = this

            // Each getInstance call is wrapped on its own, so a failure is logged at debug level
            // and yields null, the `?.` skips only that step, and the later steps still run.
            try {
                Didomi.getInstance()
            } catch (e: Exception) {
                Timber.d(e)
                null
            }?.setLogLevel(
                Log.INFO
            )

            try {
                Didomi.getInstance()
            } catch (e: Exception) {
                Timber.d(e)
                null
            }?.initialize(
                this,
                DidomiInitializeParameters(
                    "YOUR_DIDOMI_API_KEY",
                    null,
                    null,
                    null,
                    false,
                )
            )
            try {
                Didomi.getInstance()
            } catch (exception: Exception) {
                Timber.d(exception)
                null
            }?.onReady(DidomiReadyListener)
        } catch (e: Exception) {
            Timber.e("Error while initializing Didomi SDK : ${e.message}")
        }
    }

    /**
     * While this is null, onConsentChanged reads the cookie states but forwards nothing.
     */
    var consentHelper: TrackingDelegate? = null

    override fun onConsentChanged() {
        val cookiesNecessary = ConsentHolder.areNecessaryCookiesAccepted()
        val cookiesFunctional = ConsentHolder.areFunctionalCookiesAccepted()
        val cookiesAnalytics = ConsentHolder.areAnalyticsCookiesAccepted()

        this.consentHelper?.let { helper ->
            helper.tracking.identify(
                helper.userId,
                ConsentAcquisition(cookiesNecessary),
                ConsentTechnical(),
                ConsentFunctionality(cookiesFunctional),
                ConsentAnalytics(cookiesAnalytics)
            )

            // USER_CONSENT becomes "true" only when the vendor id is in Didomi's enabled consent
            // set and analytics cookies are accepted; a missing SDK, any exception, or declined
            // analytics all give "false".
            helper.abTesting.setContext(
                UserAttribute.USER_CONSENT, (try {
                    val consentVendor: String = "c:unleash-jQfwNJbM"
                    ConsentHolder.getDidomiOrNull()?.userStatus?.vendors?.consent?.enabled?.contains(consentVendor)
                            ?: false
                } catch (e: Exception) {
                    false
                } && cookiesAnalytics).toString()
            )
        }
    }

    companion object
}
