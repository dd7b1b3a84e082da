/*
 * Runs the whole app under Robolectric. Each test starts the stub servers and clears static state
 * an earlier test could leave, then signs a user in, opens the settings screen through the bottom
 * navigation and taps its rows. Outcomes are checked where they land: the activities Robolectric
 * records as started, the dialogs shown, the navigation destination, the device accounts, and the
 * backend's own answer to the session cookie. Waits poll with awaitValue, and the main looper is
 * idled after each tap so posted work runs before the next check. Koin is stopped after each test.
 */
package settings

import android.accounts.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import app.api.Result
import app.deeplink2.SharedPrefsStore
import app.legal.LegalLinks
import app.status.ProfileCache
import app.session.TokenToSessionRepository
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zenterel.core.LogOutActivity
import com.zenterel.core.authentication.UserAuthenticator
import com.zenterel.profile.parameters.SettingsFragment
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import signin.SignInRepository
import stubs.server.StubServers
import testing.LEA
import testing.awaitValue
import testing.mainActivity
import testing.signInLea
import testing.tap

/** The settings screen, opened from the profile tab of the running app, for a student signed in on the stubs. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Set by openSettings, which must run first; tests that send new intents or activity results
     * reuse this same controller.
     */
    private lateinit var host: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController
    /**
     * A getter, so each use gets the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startStubs() {
        StubServers.start()
        StubServers.reset()
        // As in a new process: no profile, bypass sign-in or kept link held from an earlier test's user.
        ProfileCache.profile = null
        SharedPrefsStore.bypassUser = null
        SharedPrefsStore.clearDeepLink()
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    /** The app started for the signed-in user, then the Profile tab and its Settings item tapped, once the screen holds
     * the user's profile. */
    private fun openSettings(): SettingsFragment {
        host = mainActivity()
        activity = host.get()
        nav = activity.getNavController()
        // The tab is tapped only once home is the current destination, so the tap reaches a ready
        // navigation graph.
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.homeFragment } }
        click(R.id.profile_nav_graph)
        awaitValue(tries = 800) { activity.findViewById<View>(R.id.action_go_to_params) }.tap()
        val settings = awaitValue(tries = 800) {
            // The fragment is sought among the children of the primary navigation fragment, and
            // only once its view exists, so the lookup yields null and is retried while it is
            // still being created.
            activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.firstOrNull { it is SettingsFragment && it.view != null } as SettingsFragment?
        }
        // Returns only once the view model's profile is loaded, so the rows are tapped on a fully
        // populated screen.
        awaitValue(tries = 800) { settings.viewModel.profile.value }
        return settings
    }

    private fun click(id: Int) {
        // The view must exist (!!). The main looper is idled after the tap so click handlers and
        // navigation run before the caller checks.
        activity.findViewById<View>(id)!!.tap()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Pops the next activity the app asked to start, as Robolectric records it; each call consumes
     * one entry, so calls must follow the starts in order.
     */
    private fun nextStarted() = shadowOf(app).nextStartedActivity

    /** The session cookie the app holds for the backend. */
    private fun sessionCookie() = app.getSharedPreferences("jt_cookie_persistence", Context.MODE_PRIVATE).all.values
        .filterIsInstance<String>().first { it.startsWith("__session=") }.substringBefore(';')

    /**
     * Posts an empty JSON body to the profile endpoint with only the given cookie and returns the
     * HTTP status. This lets a test tell from outside the app whether the backend still accepts
     * that session: 200 before logout, 401 after. The 5 second timeouts keep a stuck call from
     * hanging the test.
     */
    private fun backendAnswers(cookie: String): Int {
        val connection = URL("https://apigw.zenterel.com/zenterel.mobile.v1/MobileService/GetProfile").openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        connection.requestMethod = "POST"
        connection.setRequestProperty("Cookie", cookie)
        connection.doOutput = true
        connection.outputStream.use { it.write("{}".toByteArray()) }
        return connection.responseCode
    }

    /**
     * Checks two things together: the landing destination is reached and the AccountManager holds
     * no account.
     */
    private fun atLandingWithNoAccount() {
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.landingFragment } }
        assertEquals(0, AccountManager.get(app).accounts.size)
    }

    @Test
    fun eachSettingsRowStartsWhatItNames() {
        signInLea(session = true)
        openSettings()

        click(R.id.fg_settings_terms_bt)
        // Each row starts one activity whose data is the row's URI, and nextStarted takes them in
        // the order they were tapped.
        assertEquals(Uri.parse(LegalLinks.TERMS_URL), nextStarted().data)
        click(R.id.fg_settings_confidentiality_bt)
        assertEquals(Uri.parse(LegalLinks.PRIVACY_URL), nextStarted().data)
        click(R.id.fg_settings_contact_bt)
        assertEquals(Uri.parse("mailto:support@contact.example"), nextStarted().data)

        // With no mail app the address is shown instead.
        shadowOf(app).checkActivities(true)
        // checkActivities(true) makes Robolectric refuse intents that no activity resolves, so
        // this second tap takes the no-mail-app path and shows the dialog.
        click(R.id.fg_settings_contact_bt)
        // The latest dialog shown is cast to the AppCompat AlertDialog; it must be the one this
        // tap opened during the idle in click.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.contains("support@contact.example"))
        // Dismissed so it no longer covers the screen for the next tap.
        dialog.dismiss()

        click(R.id.fg_settings_communications_bt)
        assertEquals(R.id.settingsCommunicationsFragment, nav.currentDestination?.id)
    }

    @Test
    fun loggingOutEndsTheSessionAndReturnsToLanding() {
        signInLea(session = true)
        openSettings()
        // Read before logout, while the app still holds it, so the same value can be replayed
        // afterwards. It is the first String in the cookie preferences that starts with the
        // session name, cut at the first ';' so the cookie attributes are dropped.
        val cookie = sessionCookie()
        assertEquals(200, backendAnswers(cookie))

        click(R.id.fg_settings_log_out_bt)

        atLandingWithNoAccount()
        // The same cookie is refused after logout, so the session ended on the backend too, not
        // only in the app.
        assertEquals(401, backendAnswers(cookie))
        // Signing in again opens the sign-in screen as at the start, with no "Settings" title
        click(R.id.fragment_landing_bn_sign_in)
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.signInFragment } }
        // A null title shows that the settings screen's title did not carry over to the sign-in
        // screen.
        assertNull(activity.supportActionBar!!.title)
    }

    @Test
    fun aNotificationTappedAfterLoggingOutWaitsForTheNextSignIn() {
        signInLea(session = true)
        openSettings()
        click(R.id.fg_settings_log_out_bt)
        atLandingWithNoAccount()

        // Delivered as a new intent to the running activity, as a notification tap would be; the
        // extra carries the link.
        host.newIntent(Intent(app, MainActivity::class.java).putExtra("click-action", "companyapp://events"))
        shadowOf(Looper.getMainLooper()).idle()

        // The user stays on landing, and the link is kept in the preferences for after the next
        // sign-in.
        assertEquals(R.id.landingFragment, nav.currentDestination?.id)
        assertTrue(SharedPrefsStore.prefs.getString("DEEPLINK_KEY", null)!!.contains("companyapp://events"))
    }

    @Test
    fun aSchoolSignInLogsOutThroughItsProviderPage() {
        // Ines signs in on her school's page (no bypass): the browser's redirect carries a code.
        runBlocking {
            // The fields are form-encoded by hand; the redirect URI is URL-encoded so its scheme
            // and slashes survive in the body.
            val form = "email=ines.moreau%40esc-brissac.example&password=Ines-Brissac-26&organization_domain=esc-brissac.example" +
                "&redirect_uri=" + URLEncoder.encode("companyapp://connect_signin", "UTF-8")
            val code = Uri.parse(redirectOf(URL("https://connect.example/login"), form)).getQueryParameter("code")!!
            val koin = GlobalContext.get()
            // The code is exchanged for tokens, the account is registered with them and a backend
            // session is opened, so the app holds an account and a session when it starts.
            val tokens = (koin.get<SignInRepository>().performSignIn(code) as Result.Success).data
            koin.get<UserAuthenticator>().registerAccount(tokens.accessToken, tokens.refreshToken)
            assertTrue(koin.get<TokenToSessionRepository>().tokenToSession(tokens.accessToken) is Result.Success)
        }
        val settings = openSettings()

        click(R.id.fg_settings_log_out_bt)

        // The provider's page opens in LogOutActivity, the account already gone.
        val logOut = awaitValue(tries = 800) { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(LogOutActivity::class.java.name, logOut.intent.component?.className)
        assertEquals(0, AccountManager.get(app).accounts.size)
        // The activity is built from the recorded intent and set up, which opens the provider's
        // page; that page's start is the next one recorded on the application.
        val page = Robolectric.buildActivity(LogOutActivity::class.java, logOut.intent).setup()
        val opened = shadowOf(app).nextStartedActivity.data!!
        assertEquals("esc-brissac.example", opened.getQueryParameter("organization_domain"))
        // The browser follows the page to its redirect, which ends the activity.
        page.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirectOf(URL(opened.toString()), null))))
        assertTrue(page.get().isFinishing)
        // The result is delivered to the main activity with receiveResult, matching the intent it
        // started, so its result handler runs.
        shadowOf(activity).receiveResult(logOut.intent, Activity.RESULT_OK, null)

        atLandingWithNoAccount()
        assertTrue(settings.isRemoving || !settings.isAdded)
    }

    @Test
    fun deletingTheAccountRemovesItSoItCanNoLongerSignIn() {
        signInLea(session = true)
        openSettings()

        // The delete row asks for confirmation, and the positive button of the latest dialog
        // confirms it.
        click(R.id.fg_settings_bt_delete_account)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).tap()

        atLandingWithNoAccount()
        // After deletion the same credentials must fail to sign in, which shows the backend
        // removed the account.
        val again = runBlocking { GlobalContext.get().get<SignInRepository>().performByPassSignIn(LEA, "Lea-Valmont-26", "public") }
        assertTrue(again is Result.Failure)
    }

    @Test
    fun theJobAlertSwitchSubscribesAndUnsubscribesOnTheBackend() {
        signInLea(session = true)
        openSettings()
        click(R.id.fg_settings_communications_bt)
        // The switch is looked up only after the communications screen has loaded; it starts
        // unchecked for this user.
        val switch = awaitValue(tries = 800) { activity.findViewById<SwitchMaterial>(R.id.job_alert_switch_view) }
        assertEquals(false, switch.isChecked)

        switch.tap()
        // Each tap is checked on the stub's stored user JSON rather than on the view, waiting
        // until the flag reaches the backend; the second tap sends it back to false.
        awaitValue(tries = 800) { StubServers.user(LEA).takeIf { it.contains("\"job_newsletter\":true") } }
        switch.tap()
        awaitValue(tries = 800) { StubServers.user(LEA).takeIf { it.contains("\"job_newsletter\":false") } }
        assertEquals(false, switch.isChecked)
    }

    /** Where the page answers, as a browser sees it: a GET, or a form POST. */
    private fun redirectOf(url: URL, form: String?): String {
        val connection = url.openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        // Redirects are not followed, so the 302 itself is seen and its Location header can be
        // read.
        connection.instanceFollowRedirects = false
        // With a form the request becomes a POST carrying it; without one it stays a plain GET.
        if (form != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(form.toByteArray()) }
        }
        // Any other status fails the test here rather than returning a missing location.
        assertEquals(302, connection.responseCode)
        return connection.getHeaderField("Location")
    }
}
