package com.zenterel.login

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.deeplink2.SharedPrefsStore
import com.google.gson.JsonParser
import com.google.android.material.textfield.TextInputEditText
import com.zenterel.core.LogOutActivity
import home.HomeRepository
import com.zenterel.sharedcomponents.profile.studylevel.CountryPickerFragment
import com.zenterel.sharedcomponents.profile.studylevel.StudyLevelPickerFragment
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import java.net.HttpURLConnection
import java.time.Duration
import java.net.URL
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import testing.awaitValue
import testing.mainActivity
import testing.tap

/**
 * The sign-in screens from the start: MainActivity opens on the splash, then the landing screen, and each test signs
 * in from there. Screens of other areas that are not in the build yet (home, sign-up) come up as empty fragments:
 * reaching their destination is what is checked.
 */
@RunWith(RobolectricTestRunner::class)
class SignInScreensTest {
    private lateinit var host: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @Before
    fun start() {
        StubServers.start()
        StubServers.reset()
        host = mainActivity()
        activity = host.get()
        nav = activity.getNavController()
        settle { nav.currentDestination?.id == R.id.landingFragment }
        click(R.id.fragment_landing_bn_sign_in)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun aKnownUserSignsInWithThePasswordAndReachesHome() {
        signInWith("lea.martin@valmont.example", "Lea-Valmont-26")

        settle { nav.currentDestination?.id == R.id.homeFragment }
    }

    @Test
    fun aWrongPasswordShowsTheInvalidPasswordMessage() {
        signInWith("lea.martin@valmont.example", "Lea-Valmont-25")

        val error = view<TextView>(R.id.fg_sign_in_tv_error_credential)
        settle { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.signin_invalid_password_error_message), error.text.toString())
    }

    @Test
    fun anUnknownEmailShowsTheInvalidEmailMessage() {
        type(R.id.fg_sign_in_et_username, "nobody@valmont.example")
        click(R.id.fg_sign_in_btn_login)

        val error = view<TextView>(R.id.fg_sign_in_tv_error_credential)
        settle { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.sign_in_invalid_email_error), error.text.toString())
    }

    @Test
    fun anUnconfirmedEmailReachesMailValidationAndSendsTheMailAgain() {
        signInWith("chloe.petit@valmont.example", "Chloe-Valmont-26")
        settle { nav.currentDestination?.id == R.id.mailValidationFragment }
        settle { view<View>(R.id.fg_mail_validation_bt_layout).visibility == View.VISIBLE }

        click(R.id.fg_mail_validation_send_bt)
        settle { activity.findViewById<TextView>(R.id.tv_message)?.text?.toString() == activity.getString(R.string.mail_validation_view_snackbar_title) }
        // Asked again at once, the backend refuses (429): the screen only stops loading.
        click(R.id.fg_mail_validation_send_bt)
        settle { view<View>(R.id.fg_mail_validation_bt_layout).visibility == View.VISIBLE }
        assertEquals(View.GONE, view<View>(R.id.fg_mail_validation_error_tv).visibility)
    }

    @Test
    fun onceTheEmailIsConfirmedAnExpiredSessionIsRenewedOnTheWayHomeWhereANotificationOpensAtOnce() {
        signInWith("chloe.petit@valmont.example", "Chloe-Valmont-26")
        settle { nav.currentDestination?.id == R.id.mailValidationFragment }
        settle { view<View>(R.id.fg_mail_validation_bt_layout).visibility == View.VISIBLE }
        StubServers.confirmEmail("chloe.petit@valmont.example")
        StubServers.expire("chloe.petit@valmont.example")

        // Back from the mail app, the screen checks the account again with the stored, now expired, token.
        host.pause().resume()

        settle { nav.currentDestination?.id == R.id.homeFragment }
        // signed in now, a notification tapped opens its screen, not kept for the next start
        host.newIntent(Intent(activity, MainActivity::class.java).putExtra("click-action", "companyapp://events"))
        settle { nav.currentDestination?.id == R.id.eventListFragment }
    }

    /** The e-mail of a school that signs in through Connect sent: the Custom Tab opens Connect's page, whose address this
     * gives; here the test is the browser. */
    private fun connectPage(email: String): Uri {
        type(R.id.fg_sign_in_et_username, email)
        click(R.id.fg_sign_in_btn_login)
        var opened: Uri? = null
        settle { opened = shadowOf(activity.application).nextStartedActivity?.data; opened != null }
        return opened!!
    }

    @Test
    fun theSchoolSignInLinkFinishesTheLogIn() {
        val opened = connectPage("ines.moreau@esc-brissac.example")
        assertEquals("companyapp://connect_signin", opened.getQueryParameter("redirect_uri"))

        // The browser hands its redirect back to the app.
        host.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(logIn(opened, "Ines-Brissac-26"))))

        settle { nav.currentDestination?.id == R.id.homeFragment }
    }

    @Test
    fun aSchoolSignInLinkWhoseStateTheAppNeverSentDoesNotSignIn() {
        val opened = connectPage("ines.moreau@esc-brissac.example")

        // A link with a code Connect really gave, but with another state than the one the app sent, as a forged link brings.
        val code = Uri.parse(logIn(opened, "Ines-Brissac-26")).getQueryParameter("code")
        host.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("companyapp://connect_signin?code=$code&state=forged")))

        val logOut = awaitValue { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(LogOutActivity::class.java.name, logOut.intent.component?.className)
        assertEquals(0, AccountManager.get(activity).accounts.size)
    }

    @Test
    fun aProfilelessAccountByItsSchoolsPageFinishesTheFormWithTheNamesItIsGiven() {
        host.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(logIn(connectPage("jade.lambert@esc-brissac.example"), "Jade-Brissac-26"))))

        finishSignUpInfo("jade.lambert@esc-brissac.example", "Jade", "Lambert")
    }

    @Test
    fun aProfilelessAccountByItsPasswordFinishesTheForm() {
        signInWith("hugo.bernard@insa-morlaix.example", "Hugo-Morlaix-26")

        finishSignUpInfo("hugo.bernard@insa-morlaix.example", "Hugo", "Bernard")
    }

    /** The form opens with the account's names; with the year typed and the country and study level picked, it is
     * sent with the names as given, and the account's profile is made. */
    private fun finishSignUpInfo(email: String, firstName: String, lastName: String) {
        settle { nav.currentDestination?.id == R.id.signUpInfoFragment }
        settle { view<TextView>(R.id.first_name_input).text.toString() == firstName }
        assertEquals(lastName, view<TextView>(R.id.last_name_input).text.toString())
        view<View>(R.id.graduation_year_input).requestFocus()
        type(R.id.graduation_year_input, "2028")
        click(R.id.school_country_edit_text)
        val countries = sheet<CountryPickerFragment>()
        countries.findViewById<TextView>(R.id.country_et)!!.text = "fran"
        pick(countries.findViewById(R.id.rv)!!, "France")
        click(R.id.study_level_edit_text)
        pick(sheet<StudyLevelPickerFragment>().findViewById(R.id.study_level_picker_list)!!, "Bac+3 (Licence, Bachelor)")

        click(R.id.submit_button)

        // The new profile's onboarding opens on its first step.
        settle { nav.currentDestination?.id == R.id.contractCriteriaFragment }
        val profile = JsonParser.parseString(StubServers.user(email)).asJsonObject["profile"].asJsonObject
        assertEquals(2028, profile["year_of_graduation"].asInt)
        assertEquals("sl-licence", profile["study_level_id"].asString)
    }

    @Test
    fun continueWithThePasswordEmptyGivesTheButtonBackAndSignsInOnceItIsFilled() {
        signInWith("lea.martin@valmont.example", "")
        val button = view<View>(R.id.fg_sign_in_btn_login).findViewById<TextView>(R.id.button)!!
        settle { button.isEnabled && button.text.toString() == activity.getString(R.string.sign_in_button) }

        type(R.id.fg_sign_in_et_password, "Lea-Valmont-26")
        click(R.id.fg_sign_in_btn_login)

        settle { nav.currentDestination?.id == R.id.homeFragment }
    }

    @Test
    fun aCodeConnectNeverGaveEndsThroughTheLogOutPageOnTheSignInWithTheError() {
        host.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("companyapp://connect_signin?code=code-0000")))

        val logOut = awaitValue { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(LogOutActivity::class.java.name, logOut.intent.component?.className)
        // The page opens in the browser; back from it, the log-out page ends.
        val page = Robolectric.buildActivity(LogOutActivity::class.java, logOut.intent).setup()
        assertEquals("code-0000", shadowOf(activity.application).nextStartedActivity.data.toString())
        page.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("companyapp://connect_signin")))
        assertTrue(page.get().isFinishing)
        shadowOf(activity).receiveResult(logOut.intent, Activity.RESULT_OK, null)

        settle { nav.currentBackStackEntry!!.arguments?.getBoolean("hasErrorOccurred") == true }
        val error = view<TextView>(R.id.fg_sign_in_tv_error_credential)
        settle { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.technical_error_message), error.text.toString())
    }

    @Test
    fun aLinkOpenedWhileSignedOutOpensOnceSignedIn() {
        host.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("companyapp://events")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.signInFragment, nav.currentDestination?.id)

        signInWith("lea.martin@valmont.example", "Lea-Valmont-26")

        settle { nav.currentDestination?.id == R.id.eventListFragment }
    }

    @Test
    fun aNotificationTappedAfterSigningInOpensItsScreen() {
        signInWith("lea.martin@valmont.example", "Lea-Valmont-26")
        settle { nav.currentDestination?.id == R.id.homeFragment }

        host.newIntent(Intent(activity, MainActivity::class.java).putExtra("click-action", "companyapp://events"))

        settle { nav.currentDestination?.id == R.id.eventListFragment }
    }

    @Test
    fun anotherStudentSigningInAfterALogOutSeesHerOwnFeedAndSavedJobsNotTheFirstOnes() {
        signInWith("lea.martin@valmont.example", "Lea-Valmont-26")
        settle { nav.currentDestination?.id == R.id.homeFragment }
        val shortlisted = activity.getString(R.string.card_shortlist_from_recruiter_title)
        settle { shown(shortlisted) }
        runBlocking { GlobalContext.get().get<HomeRepository>().saveJobAd("job-2004") }
        searchHeart(saved = true)
        activity.getRootView().selectedItemId = R.id.profile_nav_graph
        settle { nav.currentDestination?.id == R.id.profileFragment }
        nav.navigate(R.id.action_profileFragment_to_parametersFragment)
        settle { activity.findViewById<View>(R.id.fg_settings_log_out_bt) != null }
        click(R.id.fg_settings_log_out_bt)
        settle { nav.currentDestination?.id == R.id.landingFragment }
        // She has seen the notification permission screen on this phone before.
        SharedPrefsStore.prefs.edit().putBoolean("DISPLAYED_NOTIFICATION_PERMISSION", true).commit()

        click(R.id.fragment_landing_bn_sign_in)
        type(R.id.fg_sign_in_et_username, "ines.moreau@esc-brissac.example")
        click(R.id.fg_sign_in_btn_login)
        var opened: Uri? = null
        settle { opened = shadowOf(activity.application).nextStartedActivity?.data; opened != null }
        host.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(logIn(opened!!, "Ines-Brissac-26"))))

        settle { nav.currentDestination?.id == R.id.homeFragment && shown(activity.getString(R.string.home_feed_locked_title)) }
        assertFalse(shown(shortlisted))
        searchHeart(saved = false)
    }

    /** Waits for the marketing job's card in the Search tab's results to show the job [saved] or not. */
    private fun searchHeart(saved: Boolean) {
        activity.getRootView().selectedItemId = R.id.search_nav_graph
        settle { activity.findViewById<EditText>(R.id.fg_search_et_header)?.setText("marketing") != null }
        settle {
            activity.findViewById<RecyclerView>(R.id.fg_search_rv)?.children
                ?.firstOrNull { it.findViewById<TextView>(R.id.view_card_job_title)?.text == "Chargé(e) de marketing digital" }
                ?.findViewById<View>(R.id.view_card_job_save_layout)?.isSelected == saved
        }
    }

    private fun shown(text: String) = activity.window.decorView.texts().contains(text)

    private fun signInWith(email: String, password: String) {
        type(R.id.fg_sign_in_et_username, email)
        click(R.id.fg_sign_in_btn_login)
        settle { view<View>(R.id.fg_sign_in_til_password).visibility == View.VISIBLE }
        type(R.id.fg_sign_in_et_password, password)
        click(R.id.fg_sign_in_btn_login)
    }

    /** Posts the login form to the page the app opened and gives back where the page redirects. */
    private fun logIn(page: Uri, password: String): String {
        val form = page.queryParameterNames.associateWith { page.getQueryParameter(it)!! } +
            mapOf("email" to page.getQueryParameter("login_hint")!!, "password" to password)
        val connection = URL("https://${page.host}/login").openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { out ->
            out.write(form.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }.toByteArray())
        }
        assertEquals(302, connection.responseCode)
        return connection.getHeaderField("Location")
    }

    /** The picker sheet of type [T] the form opened, once its view is up. */
    private inline fun <reified T : DialogFragment> sheet(): android.app.Dialog {
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        var dialog: android.app.Dialog? = null
        settle { dialog = navHost.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.dialog; dialog != null }
        return dialog!!
    }

    /** Taps the row of [list] that reads [text], once it shows, and waits for the sheet to close. */
    private fun pick(list: RecyclerView, text: String) {
        settle { list.children.any { it.texts() == text } }
        list.children.first { it.texts() == text }.tap()
        settle { !list.isAttachedToWindow }
    }

    private fun View.texts(): String =
        if (this is TextView) text.toString() else (this as? ViewGroup)?.children?.filter { it.isShown }?.joinToString(" ") { it.texts() }.orEmpty()

    private fun type(id: Int, text: String) {
        view<TextInputEditText>(id).setText(text)
    }

    private fun click(id: Int) {
        val clicked = view<View>(id)
        clicked.tap()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    /** Lets the main thread and the network calls run until the condition holds. */
    private fun settle(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // The clock moves too, for the delays the screens wait (the country search's debounce).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            assertTrue("timed out; at ${nav.currentDestination?.label ?: nav.currentDestination?.id}", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }
}
