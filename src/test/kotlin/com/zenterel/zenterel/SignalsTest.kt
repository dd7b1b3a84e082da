/*
 * Checks the app's traffic besides its screens against stub servers under Robolectric. It covers
 * analytics events batched to api.service.example, server flags from the ToggleClient changing the
 * landing screen, and logged errors reaching notify.bugsnag.com. It also covers Firebase pushes
 * becoming notifications whose taps navigate MainActivity, push tokens and consent choices saved
 * on the user record, and opened Braze pushes being tracked. Uploads are read back with
 * StubServers.delivered or StubServers.user and parsed with kotlinx.serialization.
 */
package com.zenterel.zenterel

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.net.Uri
import android.os.Looper
import android.view.View
import app.analytics2.AnalyticsTracker
import app.consent.ConsentHolder
import io.didomi.sdk.Didomi
import com.google.firebase.messaging.RemoteMessage
import com.zenterel.zenterel.push.ZenteRelFirebaseMessagingService
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import app.deeplink.AppKoinStarter
import debug.EventSink
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import timber.log.Timber
import unleash.toggles.ToggleClient
import unleash.toggles.UserAttribute
import testing.awaitValue
import testing.mainActivity
import testing.signInLea

/** What the app reports and receives besides its screens: tracking, feature flags, error reports and pushes. */
@RunWith(RobolectricTestRunner::class)
class SignalsTest {
    /**
     * Cast to the app's own class to reach its initialized flag.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val koin get() = GlobalContext.get()
    /**
     * The named qualifier picks the tracker bound as "analytics", not another AnalyticsTracker.
     */
    private val analytics get() = koin.get<AnalyticsTracker>(named("analytics"))
    private val email = "lea.martin@valmont.example"

    @Before
    fun servers() {
        // Started and reset before each test, so queued failures, toggles and user records from
        // earlier tests are gone.
        StubServers.start()
        StubServers.reset()
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun trackedEventsReachTheTrackingServiceInABatchAndAFailedUploadIsRetried() {
        analytics.setEnabled(true)
        // Only the next upload to this host fails, which makes the first flush fail.
        StubServers.failNext("api.service.example")

        analytics.onResume()

        // Each start in the foreground flushes the queue; the first upload fails and its events stay queued.
        val events = awaitValue { analytics.onStart(); tracked().takeIf { it.isNotEmpty() } }
        // Exactly one application_opened event is expected, so the failed batch is sent once more,
        // neither lost nor repeated.
        assertEquals(listOf("application_opened"), events.map { it["event"]!!.jsonPrimitive.content })
        assertEquals("Android", events.single()["tracking_source"]!!.jsonPrimitive.content)
    }

    @Test
    fun withLegacyTrackingOnTheAppsEventsReachTheTrackingServiceFromTheNextStart() {
        StubServers.toggle("tracking_legacy", "true")
        signIn()
        // A first start: the flag client fetches the flags and keeps them on the device.
        val first = mainActivity()
        // Waits until the fetched flag reads true, so the device has kept it before the activity
        // is destroyed.
        awaitValue { koin.get<ToggleClient>(named("abTesting")).isEnabled("tracking_legacy", false).takeIf { it } }
        first.pause().stop().destroy()

        // The next start, a new process: a new container, and the app not yet initialized.
        stopKoin()
        app.initialized = true
        // A fresh container started the way the app starts it, so the flag client reads the flags
        // kept by the first start.
        startKoin(AppKoinStarter(app, EventSink()))
        val next = mainActivity(Intent(Intent.ACTION_VIEW, Uri.parse("companyapp://saved"), app, MainActivity::class.java))
        // My jobs shown, with no saved job yet
        awaitValue { next.get().findViewById<View>(R.id.fg_saved_jobs_empty_list_layout)?.takeIf { it.isShown } }
        // Sent to the background and back: coming back to the foreground uploads what was queued.
        next.pause().stop().restart().resume()

        // The event data is JSON text held in a string, so the screen name is matched as a
        // substring.
        awaitValue { tracked().firstOrNull { "\"screen_name\":\"saved\"" in it["data"]!!.jsonPrimitive.content } }
    }

    @Test
    fun aFlagSwitchedOnTheServerChangesTheSignUpButton() {
        val flags = koin.get<ToggleClient>(named("abTesting"))
        StubServers.toggle("signup_activated", "true")
        // Waits for the fetched flag before building the landing screen that reads it.
        awaitValue { flags.isEnabled("signup_activated", false).takeIf { it } }
        assertEquals(View.VISIBLE, landingSignUpButton().visibility)

        // Switched off again: a context change (here the consent attribute) fetches the flags anew.
        StubServers.toggle("signup_activated", "false")
        // The latch is counted down by the first flag update after the context change.
        val fetched = java.util.concurrent.CountDownLatch(1)
        flags.addUpdateListener { fetched.countDown() }
        flags.setContext(UserAttribute.USER_CONSENT, "false")
        // The button is checked only once the new flags have arrived.
        awaitValue { fetched.takeIf { it.count == 0L } }
        assertEquals(View.GONE, landingSignUpButton().visibility)
    }

    private fun landingSignUpButton(): View {
        // A new MainActivity each call, so the landing screen reads the flag as it is now.
        val activity = start(Intent(app, MainActivity::class.java))
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.landingFragment } }
        return awaitValue { activity.findViewById<View>(R.id.fragment_landing_bn_sign_up) }
    }

    @Test
    fun anErrorLoggedIsReportedToBugsnag() {
        Timber.e(IllegalStateException("the feed could not be read"))

        val report = awaitValue {
            // Every body delivered to Bugsnag's host is searched, and the report is found by the
            // exception message anywhere in it.
            Json.parseToJsonElement(StubServers.delivered("notify.bugsnag.com")).jsonArray
                .firstOrNull { "the feed could not be read" in it.toString() }
        }
        assertEquals("notify.bugsnag.com", report.jsonObject["_host"]!!.jsonPrimitive.content)
    }

    @Test
    fun aPushShowsANotificationWhoseTapOpensTheLinkedScreen() {
        signIn()
        // A notification message as FCM delivers it: the notification part flagged by gcm.n.e, the data beside it.
        val message = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.notification.title", "Your profile")
            putString("gcm.notification.body", "Add your last internship")
            putString("click-action", "companyapp://profile")
            putString("notification-type", "profile_reminder")
        })

        // setupService builds the service through its lifecycle before the message is handed to
        // it.
        Robolectric.setupService(ZenteRelFirebaseMessagingService::class.java).onMessageReceived(message)

        // single fails unless exactly one notification was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Your profile", notification.extras.getString(Notification.EXTRA_TITLE))
        // The shadow's savedIntent is the intent the notification's PendingIntent wraps; starting
        // it stands in for the tap.
        val activity = start(shadowOf(notification.contentIntent).savedIntent)
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.profileFragment } }
    }

    @Test
    fun aSecondPushWithNoTitleReplacesTheFirstAndItsTapOpensItsOwnScreen() {
        signIn()
        val service = Robolectric.setupService(ZenteRelFirebaseMessagingService::class.java)
        // Two messages go to the same service; the second has no title and links to events.
        listOf("companyapp://profile" to "Your profile", "companyapp://events" to null).forEach { (link, title) ->
            service.onMessageReceived(RemoteMessage(Bundle().apply {
                putString("gcm.n.e", "1")
                title?.let { putString("gcm.notification.title", it) }
                putString("gcm.notification.body", "New for you")
                putString("click-action", link)
            }))
        }

        // Still a single notification: the second push replaced the first, and its tap must open
        // events, not profile.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val activity = start(shadowOf(notification.contentIntent).savedIntent)
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.eventListFragment } }
    }

    @Test
    fun aNewPushTokenIsSavedForTheSignedInUser() {
        signIn()

        Robolectric.setupService(ZenteRelFirebaseMessagingService::class.java).onNewToken("fcm-token-lea")

        // Waits until the user record on the stub server has a push_tokens array.
        val tokens = awaitValue { Json.parseToJsonElement(StubServers.user(email)).jsonObject["push_tokens"]?.jsonArray }
        assertEquals("fcm-token-lea", tokens.single().jsonObject["token"]!!.jsonPrimitive.content)
    }

    @Test
    fun anOpenedBrazePushIsTracked() {
        analytics.setEnabled(true)

        // The explicit package sends the broadcast to the app's own receiver; nid 42 is the id to
        // be reported.
        app.sendBroadcast(Intent("com.braze.push.intent.NOTIFICATION_OPENED").setPackage(app.packageName).putExtra("nid", 42))
        // Runs the main looper so the receiver handles the broadcast before the wait begins.
        shadowOf(Looper.getMainLooper()).idle()

        val opened = awaitValue { analytics.onStart(); tracked().firstOrNull { it["event"]!!.jsonPrimitive.content == "push_opened" } }
        // The numeric nid 42 is expected in the event data as the string label "42".
        assertTrue("\"push_label\":\"42\"" in opened["data"]!!.jsonPrimitive.content)
    }

    @Test
    fun acceptingAndRefusingConsentChangeTheChoicesUploaded() {
        signIn()
        start(Intent(app, MainActivity::class.java))
        // Rereads the user record on each call, so each wait sees the latest upload.
        val consents = { Json.parseToJsonElement(StubServers.user(email)).jsonObject["consents"]?.jsonObject }

        Didomi.getInstance().setUserStatus(mapOf(ConsentHolder.PURPOSE_ANALYTICS to true), mapOf("c:unleash-jQfwNJbM" to true))
        awaitValue { consents()?.takeIf { it["analytics"]?.jsonPrimitive?.boolean == true } }

        Didomi.getInstance().setUserStatus(mapOf(ConsentHolder.PURPOSE_ANALYTICS to false), emptyMap())
        // Refused consent passes when analytics is false or missing from the uploaded choices.
        awaitValue { consents()?.takeIf { it["analytics"]?.jsonPrimitive?.boolean != true } }
    }

    /**
     * Parses the array of bodies delivered to the tracking host into one JSON object per event.
     */
    private fun tracked() = Json.parseToJsonElement(StubServers.delivered("api.service.example")).jsonArray.map { it.jsonObject }

    private fun signIn() = signInLea()

    private fun start(intent: Intent): MainActivity = mainActivity(intent).get()

}
