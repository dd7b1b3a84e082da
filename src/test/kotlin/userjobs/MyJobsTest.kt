/*
 * Drives the real MainActivity under Robolectric against the stub servers, one scenario of the My
 * jobs area per test. Each test first sets up server state through HomeRepository (saves,
 * applications, accepted shortlists), and only then opens the activity, mostly by the saved-jobs
 * deep link, so the lists load what was set up. The screen is then read and driven by polling:
 * awaitValue retries a check until the looper has run enough, shown() gathers the visible texts,
 * and tap() clicks like a finger. Process-wide state is reset before each test, and Koin is
 * stopped after it.
 */
package userjobs

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.api.Result
import app.status.AppStatus
import com.google.android.material.tabs.TabLayout
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import com.zenterel.userjobs.saved.SavedAppliedTabsFragment
import home.HomeRepository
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import stubs.server.StubServers
import testing.LEA
import testing.awaitValue
import testing.mainActivity
import testing.signInInes
import testing.signInLea
import testing.tap

/** "My jobs" from the app's link: the saved jobs and the applications, in their two tabs, for a signed-in student. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // room for every card of the lists
class MyJobsTest {
    private val home get() = GlobalContext.get().get<HomeRepository>()
    /**
     * Set by openMyJobs or mainActivity(); reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    @Before
    fun signIn() {
        // The stub servers are up and reset before the sign-in, because signInLea already goes
        // through the app's repositories.
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
        // The tab last shown and the saved jobs' ids are kept for the process, which the tests share
        SavedAppliedTabsFragment.pagePosition = 0
        AppStatus.savedJobIds = null
    }

    /**
     * Each test ends with the global Koin context stopped, so none of its instances outlive the
     * test.
     */
    @After
    fun stopDependencyInjection() = stopKoin()

    private fun openMyJobs() {
        val app = RuntimeEnvironment.getApplication()
        // An ACTION_VIEW intent with the saved-jobs URI, aimed explicitly at MainActivity; get()
        // returns the activity once the controller's setup has run.
        activity = mainActivity(Intent(Intent.ACTION_VIEW, Uri.parse("companyapp://saved"), app, MainActivity::class.java)).get()
    }

    /** The texts shown on the visible page of the tabs (or in [root]), once the frames due (layout, page scroll) have run. */
    private fun shown(root: View? = activity.findViewById(R.id.viewpager)): List<String> {
        // Advancing the main looper's clock lets posted and delayed work run before the tree is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            // isShown also checks the ancestors, so a TextView under a GONE parent is skipped
            // along with its whole subtree. This differs from View.texts(), which keeps hidden
            // texts.
            if (!view.isShown) return
            if (view is TextView) texts += view.text.toString()
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        // A missing root yields an empty list, so the caller's takeIf fails and awaitValue tries
        // again.
        root?.let(::walk)
        return texts
    }

    /**
     * Position 0 is the saved-jobs tab and 1 the applications tab; a missing layout or tab throws
     * NullPointerException.
     */
    private fun tab(position: Int) = activity.findViewById<TabLayout>(R.id.tablayout)!!.getTabAt(position)!!.select()

    @Test
    fun theTabsSwitchFromTheSavedJobsToTheApplications() {
        runBlocking {
            home.saveJobAd("job-2004")
            home.fetchWithFilters("job-2001") // FastApply
            home.acceptShortlist("shl-3001")
        }
        openMyJobs()

        // takeIf gives null until the title is visible, which makes awaitValue idle, sleep 25 ms
        // and retry, up to 800 times.
        awaitValue { shown().takeIf { "Chargé(e) de marketing digital" in it } }
        tab(1)
        // The applied job, then the accepted shortlist's job; the saved one is on the other tab
        val applied = awaitValue { shown().takeIf { "Stage Développeur Android" in it && "Alternance Data Analyst" in it } }
        // indexOf follows the depth-first walk, so this checks the on-screen order of the two
        // cards.
        assertTrue(applied.indexOf("Stage Développeur Android") < applied.indexOf("Alternance Data Analyst"))
        // Each with the day of the application, or of the shortlist's answer
        val today = LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        // The expected day is formatted in UTC as dd/MM/yyyy: day 5 of month 3 gives 05/03/
        // followed by the four-digit year.
        assertTrue(applied.containsAll(listOf("Applied on $today", "Shortlist accepted on $today")))
        assertTrue("Chargé(e) de marketing digital" !in applied)
        tab(0)
        awaitValue { shown().takeIf { "Chargé(e) de marketing digital" in it } }
    }

    @Test
    fun aSavedJobOpensInTheJobDetailAndUnsavedThereLeavesTheList() {
        runBlocking { home.saveJobAd("job-2004") }
        openMyJobs()
        awaitValue { shown().takeIf { "Chargé(e) de marketing digital" in it } }

        // Child 0 is the first attached row, which is the card at position 0 while the list is
        // unscrolled.
        activity.findViewById<RecyclerView>(R.id.fg_saved_jobs_rv)!!.getChildAt(0).tap()

        // Polls the back stack until its top entry is the job detail, then reads the job passed in
        // its arguments.
        val detail = awaitValue { activity.getNavController().currentBackStackEntry?.takeIf { it.destination.id == R.id.detailedAdItemFragment } }
        assertEquals("job-2004", detail.arguments!!.getParcelable("detailItemVD", DetailedAdViewData::class.java)!!.id)

        // unsaved there, it has left the list on closing the detail
        val heart = awaitValue { activity.findViewById<View>(R.id.dialog_detailed_ad_item_fg_bt_save)?.takeIf { it.isShown } }
        heart.tap()
        // Waiting for the heart's description to flip confirms the unsave was handled before the
        // detail is closed.
        awaitValue { heart.contentDescription?.takeIf { it == "Save the job" } }
        activity.findViewById<View>(R.id.dialog_detailed_ad_item_fg_bt_close)!!.tap()
        awaitValue { shown().takeIf { "No saved jobs yet" in it } }
    }

    @Test
    fun anAppliedJobAndAnAcceptedShortlistOpenAsAnsweredWithNoButtons() {
        runBlocking { home.fetchWithFilters("job-2001"); home.acceptShortlist("shl-3001") }
        // Set after @Before's reset and before the activity exists, so the tabs open directly on
        // the applications page.
        SavedAppliedTabsFragment.pagePosition = 1
        openMyJobs()
        awaitValue { shown().takeIf { "Stage Développeur Android" in it && "Alternance Data Analyst" in it } }
        // Scoped under the pager, so only a list with this id inside the tabs is found.
        val rows = activity.findViewById<View>(R.id.viewpager)!!.findViewById<RecyclerView>(R.id.rv)!!
        // Taps the first attached row whose visible texts include the title; first() throws
        // NoSuchElementException if none does.
        fun open(title: String) = (0 until rows.childCount).map { rows.getChildAt(it) }.first { title in shown(it) }.tap()

        open("Stage Développeur Android")
        // The detail lies outside the pager, so the whole window is walked.
        val detail = awaitValue { shown(activity.window.decorView).takeIf { texts -> texts.any { it.startsWith("You applied to this job on ") } } }
        // List membership compares whole texts, so "Apply" matches only a view reading exactly
        // that, not the sentence starting "You applied".
        assertFalse("Apply in one click" in detail || "Apply" in detail)

        // the shortlist accepted before has no Accept or Decline left
        activity.findViewById<View>(R.id.dialog_detailed_ad_item_fg_bt_close)!!.tap()
        // The list must be visible again before a second row is looked up.
        awaitValue { shown().takeIf { "Alternance Data Analyst" in it } }
        open("Alternance Data Analyst")
        val shortlist = awaitValue { shown(activity.window.decorView).takeIf { texts -> texts.any { it.startsWith("You accepted this shortlist on ") } } }
        assertFalse("Accept" in shortlist || "Decline" in shortlist)
        // and its header reads as accepted, with no countdown to answer
        assertTrue("Accepted" in shortlist && shortlist.none { it.startsWith("Answer within") })
    }

    @Test
    fun unsavingASavedJobRemovesItFromTheListAndOnTheStub() {
        // Two saves; the comment below relies on the later one being the first card.
        runBlocking { home.saveJobAd("job-2004"); home.saveJobAd("job-2010") }
        openMyJobs()
        awaitValue { shown().takeIf { "Chargé(e) de marketing digital" in it } }

        // The first card is the last saved job: its heart unsaves it
        activity.findViewById<View>(R.id.viewpager)!!.findViewById<View>(R.id.view_card_job_save_layout)!!.tap()

        awaitValue { shown().takeIf { "Développeur(se) Kotlin junior" !in it } }
        // Polls the server's saved list until one job is left. The cast throws ClassCastException
        // on a failed result, which ends the test rather than retrying.
        awaitValue { runBlocking { (home.getSavedJobListAd("", true) as Result.Success).data.jobList }.takeIf { it.size == 1 } }
            .let { saved -> assertEquals(listOf("job-2004"), saved.map { it.jobId }) }

        // The last one unsaved, the list says it has none
        activity.findViewById<View>(R.id.viewpager)!!.findViewById<View>(R.id.view_card_job_save_layout)!!.tap()
        awaitValue { shown().takeIf { "No saved jobs yet" in it } }
    }

    @Test
    fun theSavedJobsPastTheFirstPageShowOnScrolling() {
        // Every job Léa sees, saved from the last to the first: the first is the eleventh card, on the second page
        val catalogue = listOf("job-2012", "job-2011", "job-2010", "job-2009", "job-2008", "job-2007", "job-2006", "job-2005", "job-2004", "job-2002", "job-2001")
        // Saved one after another in list order, so the first id is saved last.
        runBlocking { catalogue.forEach { home.saveJobAd(it) } }
        openMyJobs()
        awaitValue { shown().takeIf { "Alternance Data Analyst" in it } }

        val list = activity.findViewById<RecyclerView>(R.id.fg_saved_jobs_rv)!!
        // Each try scrolls another 2000 px, which lets the list load further pages until the
        // deepest card shows.
        awaitValue { list.scrollBy(0, 2000); shown().takeIf { "Stage Ingénieur(e) méthodes" in it } }
        // 11 items means every saved job has been loaded.
        assertEquals(11, list.adapter!!.itemCount)
    }

    @Test
    fun aJobUnsavedInMyJobsIsNoLongerSavedInTheSearch() {
        runBlocking { home.saveJobAd("job-2004") }
        // The default intent has no deep link, so the start ends on the home destination.
        activity = mainActivity().get()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // The wait already requires the heart to be selected, so a failure shows up as
        // awaitValue's timeout.
        assertTrue(searchHeart { it.isSelected }.isSelected)

        activity.getRootView().selectedItemId = R.id.job_saved_nav_graph
        // The first My jobs card's heart, once the pager and the card are present.
        awaitValue { activity.findViewById<View>(R.id.viewpager)?.findViewById<View>(R.id.view_card_job_save_layout) }.tap()
        // Matches the exact compact JSON text, so the wait depends on how the stub writes the
        // user.
        awaitValue { StubServers.user(LEA).takeIf { "\"saved_job_ids\":[]" in it } }

        // Its heart goes off in the search (the results shown before it was unsaved are searched again)
        assertFalse(searchHeart { !it.isSelected }.isSelected)
    }

    /** The heart of the marketing job's card in the Search tab's results, once [ready] holds for it. */
    private fun searchHeart(ready: (View) -> Boolean): View {
        // Switching the bottom navigation opens the Search tab.
        activity.getRootView().selectedItemId = R.id.search_nav_graph
        // Typing into the header field starts the search.
        awaitValue { activity.findViewById<EditText>(R.id.fg_search_et_header) }.setText("marketing")
        // Returns the heart only from a bound card whose title matches and only once ready accepts
        // it; otherwise it keeps polling.
        return awaitValue {
            activity.findViewById<RecyclerView>(R.id.fg_search_rv)?.children
                ?.firstOrNull { it.findViewById<TextView>(R.id.view_card_job_title)?.text == "Chargé(e) de marketing digital" }
                ?.findViewById<View>(R.id.view_card_job_save_layout)?.takeIf(ready)
        }
    }

    @Test
    fun aSavedPrivateJobsCardNamesTheStudentsSchool() {
        // This runs after @Before has already signed Léa in, so the save below is made after
        // Inès's sign-in.
        signInInes()
        runBlocking { home.saveJobAd("job-2003") }
        openMyJobs()
        awaitValue { shown().takeIf { "Stage Analyste Financier" in it } }
        // The school-named label must be a whole visible text.
        assertTrue("École de Commerce de Brissac exclusive offer" in shown())
    }

    @Test
    fun onlyAnAppliedPrivateJobsCardReadsAsExclusive() {
        signInInes()
        runBlocking { home.fetchWithFilters("job-2003"); home.fetchWithFilters("job-2001") }
        SavedAppliedTabsFragment.pagePosition = 1
        openMyJobs()
        // Waits for the application rows and keeps the list for the lookups below.
        val rows = awaitValue { activity.findViewById<View>(R.id.viewpager)?.findViewById<RecyclerView>(R.id.rv)?.takeIf { "Stage Développeur Android" in shown(it) } }
        // Gives the visible texts of the first row whose texts include the title.
        val card = { title: String -> shown((0 until rows.childCount).map { rows.getChildAt(it) }.first { title in shown(it) }) }
        // Exact text match: the applied private card carries a label reading just "exclusive
        // offer".
        assertTrue("exclusive offer" in card("Stage Analyste Financier"))
        assertFalse("exclusive offer" in card("Stage Développeur Android"))
    }

    @Test
    fun emptyListsShowTheirEmptyStates() {
        openMyJobs()

        awaitValue { shown().takeIf { "No saved jobs yet" in it } }
        tab(1)
        awaitValue { shown().takeIf { "No applications yet" in it } }
    }

    @Test
    fun aSavedJobRaisesTheMyJobsBadgeUntilTheSavedListIsShown() {
        activity = mainActivity().get()
        // getBadge is null while no badge has been created; == true reads that as hidden.
        val badge = { activity.getRootView().getBadge(R.id.job_saved_nav_graph)?.isVisible == true }
        // Signed in, the start ends on the home tab
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // Read once the home tab has settled, so the badge starts hidden.
        assertFalse(badge())

        runBlocking { home.saveJobAd("job-2004") }
        // The save happens while the activity runs, so the badge must rise from that change alone.
        awaitValue { badge().takeIf { it } }

        activity.getRootView().selectedItemId = R.id.job_saved_nav_graph
        awaitValue { shown().takeIf { "Chargé(e) de marketing digital" in it } }
        // Checked at once, with no wait: the badge must already be gone by the time the saved list
        // shows.
        assertFalse(badge())
    }
}
