/*
 * Robolectric tests that start App and MainActivity from a launch intent, against stub servers,
 * and wait on the navigation controller until the expected destination shows. Each test builds its
 * intent (plain, a web link, an app link or a support link), optionally signs Léa in first, starts
 * the activity through mainActivity, then checks destinations, the back stack, the bottom
 * navigation's visibility, dialogs, started intents or tracking state. Koin is stopped after each
 * test, so the next start begins dependency injection again. The outdated-version test restarts
 * Koin itself, and the link test keeps the host so it can deliver a second intent.
 */
package com.zenterel.zenterel

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.consent.ConsentHolder
import com.zenterel.core.entities.job.DetailedAdViewData
import java.time.Duration
import com.rudderstack.android.sdk.core.RudderClient
import io.didomi.sdk.Didomi
import org.koin.core.qualifier.named
import unleash.toggles.ToggleClient
import unleash.toggles.UnleashToggleClient
import app.deeplink.AppKoinStarter
import debug.EventSink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServers
import testing.awaitValue
import testing.mainActivity
import testing.signInLea
import testing.tap

/** The start: App and MainActivity as the manifest declares them, against the stub servers. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so each access reads the application of the current test; the cast fails if the
     * manifest's application is not App.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun servers() {
        // The servers are started, then reset, so responses and state left by an earlier test do
        // not reach this one.
        StubServers.start()
        StubServers.reset()
    }

    /**
     * Koin's global context outlives a test, and startKoin refuses to start while one is running,
     * so it is stopped after every test.
     */
    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun theAppStartsThroughTheSplashToTheLandingScreen() {
        val activity = start(Intent(app, MainActivity::class.java))

        // The graph starts at the splash even though the landing screen is what the user ends on.
        assertEquals(R.id.splashFragment, activity.getNavController().graph.startDestinationId)
        awaitDestination(activity, R.id.landingFragment)
    }

    @Test
    fun theBottomNavigationOpensTheTabsAndShowsOnlyOnThem() {
        val activity = start(Intent(app, MainActivity::class.java))
        awaitDestination(activity, R.id.landingFragment)
        // Signed out on the landing screen, the bottom navigation (the view getRootView returns)
        // is GONE.
        assertEquals(View.GONE, activity.getRootView().visibility)

        // Setting the selected item acts like a tap on the Saved tab.
        activity.getRootView().selectedItemId = R.id.job_saved_nav_graph

        awaitDestination(activity, R.id.savedFragment)
        assertEquals(View.VISIBLE, activity.getRootView().visibility)
    }

    @Test
    fun anOutdatedVersionMustBeUpdated() {
        // The version the app sends in the start-up config call is read when dependency injection starts.
        stopKoin()
        // The version is changed on the shadowed package info before Koin starts again, because
        // the start-up config call reads it then; 3.9.0 is the outdated version here.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "3.9.0"
        // Koin is restarted with a new EventSink, after the version change, so the new value is
        // read.
        startKoin(AppKoinStarter(app, EventSink()))

        start(Intent(app, MainActivity::class.java))

        // Polls until the latest dialog is showing and has a message view.
        val message = awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message) }
        assertEquals(app.getString(R.string.update_required_message), message.text.toString())
    }

    @Test
    fun aSignedInStartShowsTheJobsTabWithTheBottomNavigation() {
        signIn()
        val activity = start(Intent(app, MainActivity::class.java))

        awaitDestination(activity, R.id.homeFragment)
        assertNavigationShown(activity)
    }

    @Test
    fun aWebLinkToAJobOpensItsDetailOverTheJobsTab() {
        signIn()
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/valmont/job-offers/job-2006"), app, MainActivity::class.java))

        val detail = awaitDestination(activity, R.id.detailedAdItemFragment)
        // The last path segment of the link, job-2006, arrives as the id of the detail's argument.
        assertEquals("job-2006", (detail.arguments?.get("detailItemVD") as DetailedAdViewData).id)
        assertBackLeadsToTheJobsTab(activity)
    }

    @Test
    fun aWebLinkToAJobTheBackendDoesNotKnowOpensInTheBrowser() {
        signIn()
        val url = "https://company.example/valmont/job-offers/data-analyst-internship"

        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse(url), app, MainActivity::class.java))

        // nextStartedActivity is null until the activity starts one, so awaitValue polls for it.
        val browser = awaitValue { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW to url, browser.action to browser.dataString)
        // The unknown job opens in the browser, so navigation stays on the Jobs tab.
        assertEquals(R.id.homeFragment, activity.getNavController().currentDestination?.id)
    }

    @Test
    fun anAppLinkOpensItsTabOverTheJobsTab() {
        signIn()

        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("companyapp://saved"), app, MainActivity::class.java))

        awaitDestination(activity, R.id.savedFragment)
        assertNavigationShown(activity)
        assertBackLeadsToTheJobsTab(activity)
        // Checked again after Back, so the navigation still shows once the Jobs tab is current.
        assertNavigationShown(activity)
    }

    @Test
    fun aWebLinkToATabOpensItOverTheJobsTabAtTheStartAndWhileTheAppRuns() {
        signIn()
        // The host is kept, not only its activity, so a second link can be delivered while the app
        // runs.
        val host = mainActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/dashboard/my_job_offers"), app, MainActivity::class.java))
        val activity = host.get()
        awaitDestination(activity, R.id.savedFragment)
        assertBackLeadsToTheJobsTab(activity)

        // From the Events tab, a web link to the profile replaces it.
        activity.getRootView().selectedItemId = R.id.events_nav_graph
        awaitDestination(activity, R.id.eventListFragment)
        // The second intent names no component; it reaches the running activity through
        // onNewIntent.
        host.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/profiles/lea")))
        awaitDestination(activity, R.id.profileFragment)
        assertBackLeadsToTheJobsTab(activity)
    }

    @Test
    fun theJobAlertStepsOwnLinkOpensTheStepNotTheAlertsJobs() {
        signIn()

        // The link comes from the app's own string resource, so the test follows whatever that
        // resource holds.
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.deeplink_to_job_alert)), app, MainActivity::class.java))

        awaitDestination(activity, R.id.JobAlertShortlistSubscriptionFragment)
    }

    @Test
    fun theMaintenanceLinkShowsTheMaintenanceScreenWhoseLinkWritesToSupport() {
        signIn()
        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("app://MaintenanceFragment"), app, MainActivity::class.java))

        awaitDestination(activity, R.id.maintenanceFragment)
        // A mail app on the device
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        // Registers a resolvable activity for ACTION_SENDTO mailto: on the shadowed package
        // manager.
        shadowOf(app.packageManager).addResolveInfoForIntent(mail, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.example"; name = "Compose" } })
        // Waits until the link is shown before tapping it.
        awaitValue { activity.findViewById<TextView>(R.id.maintenance_link)?.takeIf { it.isShown } }.tap()

        val started = awaitValue { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_SENDTO, started.action)
        // The subject is the mail title followed by " (maintenance)".
        assertEquals(app.getString(R.string.maintenance_mail_title) + " (maintenance)", started.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun consentChoicesReachTrackingAndTheFeatureFlags() {
        start(Intent(app, MainActivity::class.java))
        // Read after the start, once App has started Koin.
        val koin = GlobalContext.get()

        // The user accepts analytics cookies and the flag vendor in the consent screen.
        Didomi.getInstance().setUserStatus(mapOf(ConsentHolder.PURPOSE_ANALYTICS to true), mapOf("c:unleash-jQfwNJbM" to true))

        // (the flag client's own identify, its experiments, may come in between from its fetch)
        val messages = koin.get<RudderClient>().messages
        // The list is locked while read because the client may append to it during the read; the
        // last matching identify is used because the flag client's own identify can come in
        // between.
        val identify = synchronized(messages) { messages.last { it.type == "identify" && "user_consent_analytics" in it.properties } }.properties
        assertEquals(true, identify["user_consent_analytics"])
        // Only the analytics purpose was given, so functionality stays false.
        assertEquals(false, identify["user_consent_functionality"])
        val flags = koin.get<ToggleClient>(named("abTesting")) as UnleashToggleClient
        // The flag context holds consent as the string "true", not a boolean.
        assertEquals("true", flags.client.getContext().properties["is_consent_accepted"])

        // Without the vendor the flags are told no, whatever the cookies.
        Didomi.getInstance().setUserStatus(emptyMap(), mapOf("c:unleash-jQfwNJbM" to false))
        // No purposes and the vendor refused give "false", whatever the cookie purposes say.
        assertEquals("false", flags.client.getContext().properties["is_consent_accepted"])
    }

    private fun signIn() = signInLea()

    /**
     * Returns the activity once mainActivity has set it up.
     */
    private fun start(intent: Intent): MainActivity = mainActivity(intent).get()

    /** Back leads to the Jobs tab, the signed-in student's home, with nothing under it: not to the sign-in screens. */
    private fun assertBackLeadsToTheJobsTab(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        awaitDestination(activity, R.id.homeFragment)
        // The back stack is exactly the main graph, the home graph and the home screen, with no
        // sign-in screens under it.
        assertEquals(listOf(R.id.main_nav_graph, R.id.home_nav_graph, R.id.homeFragment), activity.getNavController().currentBackStack.value.map { it.destination.id })
    }

    /** The bottom navigation shown once its fades have run. */
    private fun assertNavigationShown(activity: MainActivity) {
        // Advances the main looper's clock two seconds so the fade animations finish before
        // visibility and alpha are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE to 1f, activity.getRootView().let { it.visibility to it.alpha })
    }

    /**
     * Returns the back stack entry, not the id, so callers can read its arguments.
     */
    private fun awaitDestination(activity: MainActivity, id: Int) =
        awaitValue { activity.getNavController().currentBackStackEntry?.takeIf { it.destination.id == id } }

}
