package com.zenterel.zenterel

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.api.Result
import app.errors2.BypassSsoError
import app.consent.ConsentHolder
import com.rudderstack.android.sdk.core.RudderClient
import io.didomi.sdk.Didomi
import org.koin.core.qualifier.named
import unleash.toggles.ToggleClient
import unleash.toggles.UnleashToggleClient
import app.deeplink.AppKoinStarter
import com.zenterel.core.authentication.UserAuthenticator
import debug.EventSink
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import signin.SignInRepository
import stubs.server.StubServers
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

/** The start: App and MainActivity as the manifest declares them, against the stub servers. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun servers() {
        StubServers.start()
        StubServers.reset()
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun theAppStartsThroughTheSplashToTheLandingScreen() {
        val activity = start(Intent(app, MainActivity::class.java))

        assertEquals(R.id.splashFragment, activity.getNavController().graph.startDestinationId)
        awaitDestination(activity, R.id.landingFragment)
    }

    @Test
    fun theBottomNavigationOpensTheTabsAndShowsOnlyOnThem() {
        val activity = start(Intent(app, MainActivity::class.java))
        awaitDestination(activity, R.id.landingFragment)
        assertEquals(View.GONE, activity.getRootView().visibility)

        activity.getRootView().selectedItemId = R.id.job_saved_nav_graph

        awaitDestination(activity, R.id.savedFragment)
        assertEquals(View.VISIBLE, activity.getRootView().visibility)
    }

    @Test
    fun anOutdatedVersionMustBeUpdated() {
        // The version the app sends in the start-up config call is read when dependency injection starts.
        stopKoin()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "3.9.0"
        startKoin(AppKoinStarter(app, EventSink()))

        start(Intent(app, MainActivity::class.java))

        val message = awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message) }
        assertEquals(app.getString(R.string.update_required_message), message.text.toString())
    }

    @Test
    fun aWebLinkToAJobOpensTheJobOnTheHomeScreen() {
        signIn()
        val url = "https://company.example/valmont/job-offers/data-analyst-internship"

        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse(url), app, MainActivity::class.java))

        val home = awaitDestination(activity, R.id.homeFragment)
        assertEquals(url, home.arguments?.getString("jobUrl"))
    }

    @Test
    fun anAppLinkOpensItsTab() {
        signIn()

        val activity = start(Intent(Intent.ACTION_VIEW, Uri.parse("companyapp://saved"), app, MainActivity::class.java))

        awaitDestination(activity, R.id.savedFragment)
    }

    @Test
    fun consentChoicesReachTrackingAndTheFeatureFlags() {
        start(Intent(app, MainActivity::class.java))
        val koin = GlobalContext.get()

        // The user accepts analytics cookies and the flag vendor in the consent screen.
        Didomi.getInstance().setUserStatus(mapOf(ConsentHolder.PURPOSE_ANALYTICS to true), mapOf("c:unleash-jQfwNJbM" to true))

        val identify = koin.get<RudderClient>().messages.last { it.type == "identify" }.properties
        assertEquals(true, identify["user_consent_analytics"])
        assertEquals(false, identify["user_consent_functionality"])
        val flags = koin.get<ToggleClient>(named("abTesting")) as UnleashToggleClient
        assertEquals("true", flags.client.getContext().properties["is_consent_accepted"])

        // Without the vendor the flags are told no, whatever the cookies.
        Didomi.getInstance().setUserStatus(emptyMap(), mapOf("c:unleash-jQfwNJbM" to false))
        assertEquals("false", flags.client.getContext().properties["is_consent_accepted"])
    }

    /** Signs in with a stub account, as the sign-in screens leave it: the tokens stored on the device. */
    private fun signIn() = runBlocking {
        val koin = GlobalContext.get()
        val signIn = koin.get<SignInRepository>()
        val email = "lea.martin@valmont.example"
        val step = signIn.getConnectInfo(email) as BypassSsoError
        val tokens = signIn.performByPassSignIn(email, "Lea-Valmont-26", step.organizationDomain)
        val data = (tokens as Result.Success).data
        koin.get<UserAuthenticator>().registerAccount(data.accessToken, data.refreshToken)
    }

    private fun start(intent: Intent): MainActivity {
        // Android creates the manifest's content providers (Firebase's start among them) before the app; Robolectric
        // leaves it to the host.
        if (FirebaseApp.getApps(app).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.zenterel.zenterel.firebaseinitprovider")
        }
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent)
        // Screens of other areas that are not in the build yet open as empty fragments, so navigation can be seen.
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                runCatching { super.instantiate(classLoader, className) }.getOrElse { Fragment() }
        }
        return controller.setup().get()
    }

    private fun awaitDestination(activity: MainActivity, id: Int) =
        awaitValue { activity.getNavController().currentBackStackEntry?.takeIf { it.destination.id == id } }

    private fun <T : Any> awaitValue(value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("not reached in time")
    }
}
