/*
 * Drives MainActivity's profile tab under Robolectric against the stub servers. Each test signs a
 * student in, opens the activity, switches the bottom navigation to the profile graph, then reads,
 * scrolls and taps the cards of the profile RecyclerView, checking both the screen and the user
 * record the stubs hold. Setup runs in a fixed order: stubs started and reset, the shared profile
 * cache emptied, then sign-in; Koin is stopped after each test. Helpers poll with awaitValue until
 * a destination, fragment or bound view appears, and scrolledTo pages through the list because a
 * RecyclerView only holds views for rows near the screen.
 */
package profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.api.Result
import app.profile.ExperienceData
import app.session.TokenToSessionRepository
import app.status.ProfileCache
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zenterel.core.authentication.UserAuthenticator
import com.zenterel.core.entities.profile.Organization
import com.zenterel.uicommon.customview.RecapInfoView
import com.zenterel.profile.main.ProfileFragment
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resume.ResumeTest
import signin.SignInRepository
import stubs.server.StubServers
import testing.LEA
import testing.awaitValue
import testing.mainActivity
import testing.shownViews
import testing.signInInes
import testing.signInLea
import testing.tap
import testing.texts
import user.profile.ProfileRepository

/** The Profile tab for Léa, signed in on the stubs, opened from MainActivity's bottom navigation. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {
    /**
     * Set by openProfileTab, so profileList and the tests may read it only after that call.
     */
    private lateinit var activity: MainActivity

    @Before
    fun signIn() = runBlocking {
        StubServers.start()
        // Reset after start and before sign-in, so each test signs in against the stubs' starting
        // state rather than what an earlier test saved.
        StubServers.reset()
        // ProfileCache is shared by every test in the process; emptying it makes the tab load the
        // profile from the stubs instead of showing one cached by an earlier test.
        ProfileCache.profile = null
        signInLea(session = true)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    /** The profile's list, once the tab shows the student's cards. */
    private fun openProfileTab(): RecyclerView {
        activity = mainActivity().get()
        // Waits until home is the current destination, so the tab switch comes after the
        // activity's first navigation.
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // Setting selectedItemId on the bottom navigation view selects the profile item as a tap
        // would, which navigates to the profile graph.
        activity.getRootView().selectedItemId = R.id.profile_nav_graph
        return profileList()
    }

    /** The list of the profile screen shown, once it holds cards. */
    private fun profileList(): RecyclerView {
        val fragment = awaitValue {
            // Fragments shown by navigation live in the nav host's child fragment manager; a
            // ProfileFragment is only taken once its view exists, and the !! fails the test if the
            // nav host is missing.
            activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments
                .firstOrNull { it is ProfileFragment && it.view != null }
        }
        // A child count above zero means the adapter has bound at least one card.
        return awaitValue { fragment.requireView().findViewById<RecyclerView>(R.id.rv)?.takeIf { it.childCount > 0 } }
    }

    /** The first shown view of the list that passes the check, once the list is scrolled to it. */
    private fun RecyclerView.scrolledTo(check: (View) -> Boolean): View {
        var position = 0
        // Each poll without a match scrolls one row further, wrapping with the modulo: with 5 rows
        // the positions go 0, 1, 2, 3, 4, 0. null.also returns null after scrolling, so awaitValue
        // keeps polling until a matching view is laid out.
        return awaitValue { shownViews(check).firstOrNull() ?: null.also { scrollToPosition(position++ % adapter!!.itemCount) } }
    }

    /** Logs the student in on the partner's test page, as the web view does with her id, and posts her answers. */
    private fun finishFreyaTest(answers: String) {
        // Redirects are not followed, so the 302 response and its Location and Set-Cookie headers
        // stay readable; both timeouts are 5 seconds.
        fun open(url: String, cookie: String?) = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 5000
            readTimeout = 5000
            instanceFollowRedirects = false
            cookie?.let { setRequestProperty("Cookie", it) }
        }
        // The session request carries the student's token and the web view flag, as the web view
        // would, and must answer with a redirect to the test page.
        val login = open("https://auth.example/api/auth/freya/session-cookie?redirect=/account&token=usr-1001&webview=true", null)
        assertEquals(302, login.responseCode)
        // Only the name=value part of Set-Cookie is sent back; substringBefore drops attributes
        // such as Path after the first semicolon.
        val test = open(login.getHeaderField("Location"), login.getHeaderField("Set-Cookie").substringBefore(";"))
        // With doOutput set, the answers string is written as the POST body, and reading
        // responseCode sends the request.
        test.requestMethod = "POST"
        test.doOutput = true
        test.outputStream.use { it.write(answers.toByteArray()) }
        assertEquals(302, test.responseCode)
    }

    @Test
    fun theProfileTabShowsTheStubsProfileUnderItsOwnTitle() {
        // Saves an ongoing experience before the tab opens, so the profile the tab loads holds it
        // next to the experience the stubs already have.
        runBlocking { GlobalContext.get().get<ProfileRepository>().saveExperience(ExperienceData(null, "PROFESSIONAL_EXPERIENCE",
            "Alternante data", Organization(name = "Brasserie de Loire"), null, "2025-11-01T00:00:00Z", null, null, true)) }
        val list = openProfileTab()

        // Waits until the header's name and school texts are bound, which means the profile has
        // loaded.
        awaitValue { list.texts().takeIf { "Léa Martin" in it && "Université de Valmont" in it } }
        assertEquals("Profile", activity.supportActionBar!!.title)
        val menu = activity.findViewById<Toolbar>(R.id.activity_toolbar)!!.menu
        // findItem is polled because the toolbar's menu items exist only once the profile screen
        // has set its menu; the parameters action must show and the confirm action must not.
        assertTrue(awaitValue { menu.findItem(R.id.action_go_to_params) }.isVisible)
        assertFalse(menu.findItem(R.id.action_confirm).isVisible)
        // her experience's dates read as months, as on the experience list
        val experiences = list.scrolledTo { it is RecapInfoView && it.texts().any { text -> "Stagiaire développement" in text } }
        assertTrue(experiences.texts().toString(), experiences.texts().any { "Jun 2025 - Aug 2025" in it })
        // and her ongoing one as running until today
        assertTrue(experiences.texts().toString(), experiences.texts().any { "Nov 2025 - Today" in it })
    }

    @Test
    fun theCriteriaOpenedFromTheProfileGoBackToIt() {
        val list = openProfileTab()
        val criteria = list.scrolledTo { it is RecapInfoView && "Job criteria" in it.texts() }

        // The card's edit action opens the contract step of the criteria flow.
        criteria.findViewById<View>(R.id.view_recap_info_tv_edit)!!.tap()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.contractCriteriaFragment } }
        awaitValue { activity.findViewById<View>(R.id.fg_criteria_contract_rv) }
        // The home-as-up flag set in the display options means the toolbar shows the back arrow.
        assertTrue(activity.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        // A system back from the first criteria step must land on the profile destination again.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.profileFragment } }
    }

    @Test
    fun aFreyaTestFinishedInItsWebViewShowsItsResultBackOnTheProfileCard() {
        val list = openProfileTab()
        // The test card is the clickable view carrying the test's question.
        val card = list.scrolledTo { it.isClickable && "What drives you at work?" in it.texts() }

        card.tap()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.freyaWebviewFragment } }
        // The answers are posted over HTTP rather than through the page, as Robolectric's WebView
        // loads no pages.
        finishFreyaTest("autonomy=4&security=1&creativity=3&team_spirit=2")
        activity.onBackPressedDispatcher.onBackPressed()

        // The list is looked up again after Back, since the profile fragment's view can be a new
        // one.
        val results = profileList()
        val texts = awaitValue {
            // Each poll scrolls to the last row, where the results card is expected, until its
            // heading and a percentage are shown.
            results.scrollToPosition(results.adapter!!.itemCount - 1)
            results.texts().takeIf { "Your professional values" in it && "40%" in it }
        }
        assertTrue("Team spirit" in texts && "Autonomy" in texts)
    }

    @Test
    fun theCardsShowTheCvAndTheCriteriaJustSavedBackOnTheTab() {
        // Registers the test's content provider under that authority, so the picked file's content
        // URI resolves.
        Robolectric.setupContentProvider(ResumeTest.Documents::class.java, "documents.test")
        val list = openProfileTab()
        val nav = activity.getNavController()

        // The missing-info card's CV row, the only one Léa lacks: the choice, the picker's PDF, its preview, its upload
        val cvRow = list.scrolledTo { it.id == R.id.resume_card_empty }
        // The card reads 70% while its languages and criteria rows are hidden, so the CV is the
        // only item it still lists.
        assertTrue(list.findViewById<TextView>(R.id.profile_missing_info_title)!!.text.contains("70%"))
        assertFalse(list.findViewById<View>(R.id.profile_missing_info_languages)!!.isShown)
        assertFalse(list.findViewById<View>(R.id.profile_missing_info_search_criteria)!!.isShown)
        cvRow.findViewById<View>(R.id.action_button)!!.tap()
        // Each poll taps upload if the button is shown and reads the next activity started for
        // result; the first non-null one is the file picker.
        val picker = awaitValue {
            activity.findViewById<View>(R.id.upload_button)?.tap()
            shadowOf(activity).nextStartedActivityForResult
        }
        val picked = Uri.parse("content://documents.test/cv")
        // The shadow content resolver answers that URI with the test PDF's bytes, and
        // receiveResult then hands the URI back as the picker's result.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(picked) { ResumeTest.PDF.inputStream() }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        // A drawable in the preview means the PDF was read and rendered.
        awaitValue { activity.findViewById<ImageView>(R.id.fg_cv_preview_iv)?.drawable }
        shadowOf(activity).clickMenuItem(R.id.action_confirm)
        awaitValue { activity.findViewById<TextView>(R.id.view_card_current_cv_item_title)?.text?.takeIf { it == "cv-lea.pdf" } }
        // How many screens lie between the CV flow and the profile is not fixed, so Back is
        // pressed and the main looper idled until the profile is current again.
        while (nav.currentDestination?.id != R.id.profileFragment) {
            activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
        }
        var cards = profileList()
        awaitValue { cards.texts().takeIf { "cv-lea.pdf" in it } }
        assertFalse(cards.texts().any { "70%" in it })

        // The criteria card's contract step: CDI instead of the internship, saved as it goes on
        val criteria = cards.scrolledTo { it is RecapInfoView && "Job criteria" in it.texts() }
        assertFalse("CDI" in criteria.texts())
        criteria.findViewById<View>(R.id.view_recap_info_tv_edit)!!.tap()
        val contracts = awaitValue { activity.findViewById<RecyclerView>(R.id.fg_criteria_contract_rv) }
        // Finds the contract row whose texts include the name, polling until it is bound.
        fun contract(name: String) = awaitValue {
            (0 until contracts.childCount).map { contracts.getChildAt(it) }.firstOrNull { name in it.texts() }
        }
        // Waits for the internship row to be bound as checked, then taps it off before ticking
        // CDI.
        awaitValue { contract("Stage").takeIf { it.findViewById<CheckBox>(R.id.view_card_contract_item_cb)!!.isChecked } }.tap()
        contract("CDI").tap()
        // The confirm control is an included layout, so its inner button is the view tapped.
        activity.findViewById<View>(R.id.fg_criteria_contract_btn_confirm)!!.findViewById<View>(R.id.button)!!.tap()
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.categoriesCriteriaFragment } }
        // Two Backs leave the categories and contract steps without finishing the flow; the card
        // must still show CDI, so the contract choice was saved at its own step.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        cards = profileList()
        awaitValue { cards.scrolledTo { it is RecapInfoView && "Job criteria" in it.texts() }.takeIf { "CDI" in it.texts() } }
    }

    @Test
    fun theShortlistSwitchSetsTheTalentStatusAndItsDialogsExperienceOpensTheFormFromTheProfileTab() {
        // Inès, who has no experience yet
        signInInes()
        val list = openProfileTab()
        val nav = activity.getNavController()
        awaitValue { list.findViewById<SwitchMaterial>(R.id.switch_shortlist) }.tap()
        // the card reports the switch once it has settled for 300 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        // Waits for the shortlist dialog destination, then takes the view of the last child
        // fragment of the primary navigation fragment, where the dialog fragment sits.
        val dialog = awaitValue {
            nav.currentDestination?.takeIf { it.id == R.id.shortlistableDialogFragment }
                ?.let { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull()?.view }
        }
        // The stubs' stored user must now have the shortlist opt-in set.
        assertTrue(StubServers.user("ines.moreau@esc-brissac.example").contains("\"is_shortlist_optin\":true"))
        val items = dialog.findViewById<RecyclerView>(R.id.list)!!
        awaitValue { (0 until items.childCount).map { items.getChildAt(it).findViewById<TextView>(R.id.shortlistable_item_tv_bt)!! }
            .firstOrNull { it.isShown && it.text == "Add an experience" } }.tap()
        val form = awaitValue { nav.currentBackStackEntry?.takeIf { it.destination.id == R.id.experienceFormFragment } }
        // The experience form must be opened with the flag telling it that it came from that
        // dialog.
        assertTrue(form.arguments!!.getBoolean("comeFromCongratsView"))

        // Switching to home and idling past the switch's settle time again must leave home as the
        // current destination.
        activity.getRootView().selectedItemId = R.id.home_nav_graph
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.homeFragment } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)

        // her empty experiences card opens the experience form too
        activity.getRootView().selectedItemId = R.id.profile_nav_graph
        // Back on the profile tab, tapping the empty experiences card leads to the same form.
        profileList().scrolledTo { it.id == R.id.experience_card_empty }.tap()
        awaitValue { nav.currentBackStackEntry?.takeIf { it.destination.id == R.id.experienceFormFragment } }
    }

    @Test
    fun theShortlistSwitchOfAStudentWithTheJobAlertReadsOffUntilSheIsShortlisted() {
        // Léa, not shortlisted, gets the job alert by e-mail (as the onboarding's job alert step leaves a new student)
        runBlocking { GlobalContext.get().get<ProfileRepository>().optInJobAlert() }
        val switch = awaitValue { openProfileTab().findViewById<SwitchMaterial>(R.id.switch_shortlist) }
        // The switch reads off even with the job alert on, as the student is not shortlisted.
        assertFalse(switch.isChecked)

        // one tap puts her in the shortlists
        switch.tap()
        // Idling past the 300 ms settle time lets the switch report its state; the stubs' user
        // then gains the opt-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        awaitValue { StubServers.user(LEA).takeIf { it.contains("\"is_shortlist_optin\":true") } }
    }

    @Test
    fun aShortlistSwitchTheBackendFailsToSaveShowsTheErrorCard() {
        runBlocking { GlobalContext.get().get<ProfileRepository>().optInJobAlert() }
        val list = openProfileTab()
        val switch = awaitValue { list.findViewById<SwitchMaterial>(R.id.switch_shortlist) }

        // The next request to the API gateway host fails, so the save started by this tap fails.
        StubServers.failNext("apigw.zenterel.com")
        switch.tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        awaitValue { list.texts().takeIf { "Something went wrong. Please try again." in it } }
        // After the failed save the stored user keeps the opt-in unset.
        assertFalse(StubServers.user(LEA).contains("\"is_shortlist_optin\":true"))
    }
}
