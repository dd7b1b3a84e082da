/*
 * Drives the complete-profile checklist in a Robolectric-run MainActivity against StubServers,
 * signing in the LEA user before each test and stopping Koin after. The first test goes from the
 * job-alert step to the checklist and checks its rows and counter text. It then uploads a resume
 * through the Koin ProfileRepository and resumes the activity, expecting the shortlist opt-in to
 * reach StubServers. The second test empties the language list and follows the languages row into
 * the editor and back.
 */
package onboarding

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.deeplink2.SharedPrefsStore
import app.status.ProfileCache
import com.zenterel.profile.criteria.jobalert.JobAlertShortlistSubscriptionFragment
import com.zenterel.profile.onboarding.CompleteProfileFragment
import com.zenterel.zenterel.R
import java.time.Duration
import java.util.Base64
import kotlinx.coroutines.runBlocking
import onboarding.profile.CompleteProfileAdapter
import onboarding.profile.CompleteProfileAdapter.CompleteProfileItem.CompleteProfileItemType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import testing.LEA
import testing.awaitValue
import testing.mainActivity
import testing.signInLea
import testing.tap
import user.profile.ProfileRepository

/** The complete-profile checklist where the criteria wizard's job-alert step leads, in the running app. */
@RunWith(RobolectricTestRunner::class)
class CompleteProfileTest {
    @Before
    fun signIn() {
        // StubServers is started and then reset, so each test begins from the same seeded users.
        // The cached profile and the bypass user are cleared before signing in, so nothing from an
        // earlier test carries into this one.
        StubServers.start()
        StubServers.reset()
        ProfileCache.profile = null
        SharedPrefsStore.bypassUser = null
        signInLea()
    }

    @After
    fun stopDependencyInjection() {
        // debugEnabled is a static field on CompleteProfileFragment, so it keeps its value across
        // tests in the same JVM unless it is reset here. stopKoin drops the global container so
        // the next test's sign-in starts a new one.
        CompleteProfileFragment.debugEnabled = false
        stopKoin()
    }

    @Test
    fun theChecklistShowsWhatIsMissingThenOptsInToTheShortlistOnceComplete() {
        val host = mainActivity()
        val activity = host.get()
        val nav = activity.getNavController()
        // awaitValue is given a block that yields null until the condition holds; takeIf supplies
        // that null, and the matching destination is the value returned.
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // the job-alert step, where Léa asks to be shortlisted: the switch only marks it, Next opens the checklist
        nav.navigate(Uri.parse(activity.getString(R.string.deeplink_to_job_alert)))
        // The job-alert fragment is taken as the last child of the primary navigation fragment;
        // the safe cast yields null until it is attached, which keeps awaitValue waiting.
        val step = awaitValue { activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull() as? JobAlertShortlistSubscriptionFragment }
        awaitValue { step.viewModel.profile } // once her profile is shown
        val shortlist = activity.findViewById<View>(R.id.fg_jobalert_shortlist_subscription_switch_shortlisted)!!
        shortlist.findViewById<View>(R.id.item_switch)!!.tap()
        // Idling the main looper for 600 ms lets work that the switch tap posted with a delay run
        // before Next is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.findViewById<View>(R.id.fg_job_alert_btn_confirm)!!.tap()
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.completeProfileFragment } }
        // Léa has languages but no CV: the missing steps first, the CV's among them, counted above; no opt-in yet
        val list = awaitValue { activity.findViewById<RecyclerView>(R.id.secondView)?.takeIf { it.adapter?.itemCount == 3 } }
        val rows = (list.adapter as CompleteProfileAdapter).currentList
        // distinct keeps first-seen order, so [false, true] checks that the first row is unfilled
        // and that at least one row is filled.
        assertEquals(listOf(false, true), rows.map { it.filled }.distinct())
        assertEquals(CompleteProfileItemType.LANGUAGES, rows.last().type)
        // The expected text adds the plural s only when more than one step is missing: one
        // unfilled row gives "1 step left…", two give "2 steps left…".
        val missing = rows.count { !it.filled }
        assertEquals("$missing step${if (missing > 1) "s" else ""} left before recruiters can shortlist you",
            activity.findViewById<TextView>(R.id.thirdView)!!.text.toString())
        // A zero-size measure followed by a fixed 1080×1920 layout makes the RecyclerView bind its
        // rows, so findViewHolderForAdapterPosition can return a holder.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("CV", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.subtitleView)!!.text.toString())
        // The stored user is read as text, so the opt-in is checked as a raw JSON fragment.
        assertFalse(StubServers.user(LEA).contains("\"is_shortlist_optin\":true"))

        // the CV added meanwhile: back on the checklist every step is filled, so the shortlist is opted in, then the profile
        runBlocking {
            // The resume goes through the app's own ProfileRepository from Koin, with its bytes
            // passed as base64 text.
            GlobalContext.get().get<ProfileRepository>().uploadResume("cv-lea.pdf", Base64.getEncoder().encodeToString("%PDF-1.4 cv".toByteArray()))
        }
        // The test relies on pausing and resuming the activity to make the checklist react to the
        // uploaded CV. The checklist is then expected to move on to profileFragment.
        host.pause().resume()
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.profileFragment } }
        assertTrue(StubServers.user(LEA).contains("\"is_shortlist_optin\":true"))
    }

    @Test
    fun theLanguagesRowOpensTheEditorAndBackShowsTheList() {
        // Languages are emptied before the activity starts, so the checklist and its languages row
        // see an empty list.
        runBlocking { GlobalContext.get().get<ProfileRepository>().updateLanguages(emptyList()) }
        val activity = mainActivity().get()
        val nav = activity.getNavController()
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // The profile graph is entered first, and completeProfileFragment is then navigated to
        // from inside it.
        nav.navigate(R.id.profile_nav_graph)
        nav.navigate(R.id.completeProfileFragment)
        val list = awaitValue { activity.findViewById<RecyclerView>(R.id.secondView)?.takeIf { it.adapter?.itemCount == 3 } }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The row is found by its type rather than a fixed index, since unfilled rows are listed
        // before filled ones and the order depends on the profile.
        val languages = (list.adapter as CompleteProfileAdapter).currentList.indexOfFirst { it.type == CompleteProfileItemType.LANGUAGES }
        list.findViewHolderForAdapterPosition(languages)!!.itemView.findViewById<View>(R.id.progressView)!!.tap()
        // her list is empty: the editor opens at once; back from it, the list stays
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.addLanguageFragment } }
        // Back from the editor is expected to land on languageListFragment with its add button
        // shown.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitValue { activity.findViewById<View>(R.id.language_list_bt_add)?.takeIf { it.isShown && nav.currentDestination?.id == R.id.languageListFragment } }
    }
}
