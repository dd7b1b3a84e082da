package search

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.jobsearch.view.JobSearchItem
import app.status.AppStatus
import app.jobsearch.view.SearchFeedAdapter
import app.jobsearch.view.SizeSearchItem
import filterselection.SimpleFilterListAdapter
import studylevel2.StudyLevelAdapter
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServers
import testing.LEA
import timber.log.Timber
import testing.awaitValue
import testing.mainActivity
import testing.signInLea
import java.time.Duration

/** The Search tab as the student uses it from the start: a keyword, the results, their order, a job opened. */
@RunWith(RobolectricTestRunner::class)
class SearchScreensTest {
    private lateinit var host: ActivityController<MainActivity>
    private val activity get() = host.get()

    @Before
    fun openTheSearchTab() {
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
        host = mainActivity(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        activity.getRootView().selectedItemId = R.id.search_nav_graph
        awaitValue { activity.findViewById<EditText>(R.id.fg_search_et_header) }
        // The screen first shows every job she may see
        total(11)
    }

    /** The screen is left as Android leaves it, its typing watcher stopped with it. */
    @After
    fun closeTheApp() {
        host.pause().stop().destroy()
        // The app's cache of saved jobs lives as long as the process, which the next test shares
        AppStatus.savedJobIds = null
        // Each start of the app plants its error-reporting tree, Android starting it once a process
        Timber.uprootAll()
        stopKoin()
    }

    /** Types [query] in the search field; the screen searches once typing has paused. */
    private fun type(query: String) {
        activity.findViewById<EditText>(R.id.fg_search_et_header)!!.setText(query)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** The job cards of the results list once [ready] holds. */
    private fun cards(ready: (List<String>) -> Boolean): List<String> = awaitValue(1600) {
        val list = activity.findViewById<RecyclerView>(R.id.fg_search_rv)!!
        (list.adapter as SearchFeedAdapter).currentList.filterIsInstance<JobSearchItem>().map { it.id }.takeIf(ready)
    }

    @Test
    fun aKeywordShowsTheMatchingJobsAndNoneOther() {
        type("stage")
        // The internships she may see; the one private to another school stays out
        assertEquals(listOf("job-2001", "job-2006", "job-2007", "job-2009", "job-2011", "job-2012"), cards { it.size == 6 })
        // Every word counts, accents and case aside
        type("Stage INGÉNIEUR")
        assertEquals(listOf("job-2006", "job-2012"), cards { it.size == 2 })

        // A card opens its job in the job detail
        val list = activity.findViewById<RecyclerView>(R.id.fg_search_rv)!!
        awaitValue { list.findViewHolderForAdapterPosition(1) }.itemView.performClick()
        val detail = awaitValue { activity.getNavController().currentBackStackEntry?.takeIf { it.destination.id == R.id.detailedAdItemFragment } }
        assertEquals("job-2006", (detail.arguments?.get("detailItemVD") as DetailedAdViewData).id)
    }

    @Test
    fun aJobSavedFromItsCardIsSavedOnTheStub() {
        type("stage")
        cards { it.size == 6 }
        val list = activity.findViewById<RecyclerView>(R.id.fg_search_rv)!!
        val save = awaitValue { list.findViewById<View>(R.id.view_card_job_save_layout) }
        save.performClick()

        awaitValue { save.takeIf { it.isSelected } }
        assertTrue(StubServers.user(LEA).contains("\"saved_job_ids\":[\"job-2001\"]"))
    }

    /** The count of results the list's header shows, once it is [expected]. */
    private fun total(expected: Int): Int = awaitValue(1600) {
        val list = activity.findViewById<RecyclerView>(R.id.fg_search_rv)!!
        ((list.adapter as SearchFeedAdapter).currentList.firstOrNull() as? SizeSearchItem)?.size?.takeIf { it == expected }
    }

    /** The hub's easy-apply switch, its row scrolled into view. */
    private fun easyApplySwitch(): SwitchMaterial = awaitValue {
        activity.findViewById<RecyclerView>(R.id.fg_filter_rv)?.takeIf { it.adapter?.itemCount ?: 0 > 9 }?.let { hub ->
            hub.scrollToPosition(9)
            hub.findViewById<SwitchMaterial>(R.id.switch_view)
        }
    }

    @Test
    fun theFilterHubsEasyApplySwitchNarrowsTheResultsAndResettingRestoresThem() {
        activity.findViewById<View>(R.id.fg_search_iv_search_filter)!!.performClick()
        easyApplySwitch().performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        activity.findViewById<View>(R.id.fg_filter_bt_see_result)!!.performClick()

        // Every job but the two applied to on the employer's own site
        total(9)
        assertEquals(false, cards { it.size == 9 }.any { it == "job-2002" || it == "job-2005" })

        activity.findViewById<View>(R.id.fg_search_iv_search_filter)!!.performClick()
        assertTrue(easyApplySwitch().isChecked)
        shadowOf(activity).clickMenuItem(R.id.action_reset)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        activity.findViewById<View>(R.id.fg_filter_bt_see_result)!!.performClick()

        total(11)
    }

    @Test
    fun aContractTypeChosenFromTheHubNarrowsTheResults() {
        activity.findViewById<View>(R.id.fg_search_iv_search_filter)!!.performClick()
        awaitValue { activity.findViewById<RecyclerView>(R.id.fg_filter_rv)?.findViewHolderForAdapterPosition(1) }.itemView.performClick()

        // The contract types with their counts; apprenticeship ticked and confirmed
        val types = awaitValue { activity.findViewById<RecyclerView>(R.id.fg_filter_contract_rv)?.takeIf { it.childCount == 4 } }
        types.getChildAt(1).performClick()
        awaitValue { activity.findViewById<View>(R.id.fg_filter_contract_btn_confirm)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressedDispatcher.onBackPressed()
        awaitValue { activity.findViewById<View>(R.id.fg_filter_bt_see_result) }.performClick()

        assertEquals(listOf("job-2002", "job-2008"), cards { it.size == 2 })
    }

    /** Opens the hub's filter row [row], lets [choose] make a choice on its screen, and shows the results. */
    private fun filterFromTheHub(row: Int, choose: () -> Unit) {
        activity.findViewById<View>(R.id.fg_search_iv_search_filter)!!.performClick()
        awaitValue {
            activity.findViewById<RecyclerView>(R.id.fg_filter_rv)?.takeIf { it.adapter?.itemCount ?: 0 > row }
                ?.also { it.scrollToPosition(row) }?.findViewHolderForAdapterPosition(row)
        }.itemView.performClick()
        choose()
        shadowOf(Looper.getMainLooper()).idle()
        if (activity.getNavController().currentDestination?.id != R.id.filterFragment) activity.onBackPressedDispatcher.onBackPressed()
        awaitValue { activity.findViewById<View>(R.id.fg_filter_bt_see_result) }.performClick()
    }

    /** The rows of the sheet of sub-items shown last, once it shows [count]. */
    private fun sheetRows(count: Int) = awaitValue {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<RecyclerView>(R.id.bottom_sheet_filter_sub_items_rv)?.takeIf { it.childCount == count }
    }

    /** The list [id] once it shows [count] rows. */
    private fun rows(id: Int, count: Int) = awaitValue { activity.findViewById<RecyclerView>(id)?.takeIf { it.childCount == count } }

    @Test
    fun eachFilterScreenOfTheHubNarrowsTheResultsAndResettingRestoresThem() {
        val cases: List<Triple<Int, () -> Unit, List<String>>> = listOf(
            // Location: a place typed in the place sheet is completed from the stub's cities and listed; another one
            // chosen from its row's edit screen takes its place; confirmed
            Triple(0, {
                fun pick(query: String, place: String) {
                    val sheet = awaitValue { (activity.supportFragmentManager.findFragmentByTag("BottomSheetLocationFragment") as DialogFragment?)?.view }
                    sheet.findViewById<EditText>(R.id.bottom_sheet_filter_et_location)!!.setText(query)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
                    val places = awaitValue { sheet.findViewById<RecyclerView>(R.id.bottom_sheet_filter_rv_location)?.takeIf { it.childCount == 1 } }
                    assertEquals(place, places.getChildAt(0).findViewById<TextView>(R.id.drop_down_tv_title)!!.text.toString())
                    places.getChildAt(0).performClick()
                    awaitValue { activity.findViewById<EditText>(R.id.location_item_et)?.takeIf { it.text.toString() == place } }
                }
                awaitValue { activity.findViewById<View>(R.id.fg_location_btn_add) }.performClick()
                pick("bor", "Bordeaux, France")
                activity.findViewById<View>(R.id.location_item_et)!!.performClick()
                awaitValue { activity.findViewById<View>(R.id.fg_filter_edit_location_et) }.performClick()
                pick("bre", "Brest, France")
                activity.findViewById<View>(R.id.fg_filter_location_btn_confirm)!!.performClick()
            }, listOf("job-2005", "job-2012")),
            // Contract duration: the long contracts ticked, confirmed and left at once
            Triple(2, {
                val list = rows(R.id.add_view, 3)
                val long = (list.adapter as SimpleFilterListAdapter).currentList.indexOfFirst { it.id == "CONTRACT_DURATION_LONG" }
                list.getChildAt(long).performClick()
                activity.findViewById<View>(R.id.edit_view)!!.performClick()
            }, listOf("job-2002", "job-2008")),
            // Company type: the same list screen, with the company types; SMEs ticked
            Triple(7, {
                val list = rows(R.id.add_view, 4)
                list.getChildAt((list.adapter as SimpleFilterListAdapter).currentList.indexOfFirst { it.id == "SME" }).performClick()
                activity.findViewById<View>(R.id.edit_view)!!.performClick()
            }, listOf("job-2001", "job-2006", "job-2008")),
            // Start date: as soon as possible, the first of the dates, ticked and confirmed, which leaves the screen
            Triple(3, {
                awaitValue { activity.findViewById<RecyclerView>(R.id.fg_start_date_filter_rv)?.takeIf { it.childCount > 0 } }.getChildAt(0).performClick()
                awaitValue { activity.findViewById<View>(R.id.fg_start_date_filter_btn_confirm)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
            }, listOf("job-2005")),
            // Study level: Bac+2 ticked and confirmed, which leaves the screen
            Triple(4, {
                val list = rows(R.id.fg_filter_study_level_rv, 4)
                list.getChildAt((list.adapter as StudyLevelAdapter).currentList.indexOfFirst { it.availableStudyLevel.id == "sl-bts" }).performClick()
                activity.findViewById<View>(R.id.fg_filter_study_level_btn_confirm)!!.performClick()
            }, listOf("job-2002", "job-2008")),
            // Languages: English ticked, its confirm shown once the choice changes
            Triple(5, {
                rows(R.id.fg_language_filter_rv, 2).getChildAt(1).performClick()
                awaitValue { activity.findViewById<View>(R.id.fg_language_filter_btn_confirm)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
            }, listOf("job-2004", "job-2006", "job-2007")),
            // Company sector: Services opens its companies' sheet, mobility ticked and validated, then confirmed
            Triple(6, {
                rows(R.id.recycler_view, 2).getChildAt(1).performClick()
                sheetRows(2).getChildAt(1).performClick()
                ShadowDialog.getLatestDialog().findViewById<View>(R.id.bottom_sheet_filter_sub_items_bt_validate)!!.performClick()
                awaitValue { activity.findViewById<View>(R.id.confirm_button)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
            }, listOf("job-2004", "job-2007", "job-2010")),
            // Job category: Business opens its sub-categories' sheet, finance ticked and validated, then confirmed
            Triple(8, {
                rows(R.id.recycler_view, 2).getChildAt(1).performClick()
                sheetRows(2).getChildAt(0).performClick()
                ShadowDialog.getLatestDialog().findViewById<View>(R.id.bottom_sheet_filter_sub_items_bt_validate)!!.performClick()
                awaitValue { activity.findViewById<View>(R.id.confirm_button)?.takeIf { it.isEnabled } }.performClick()
            }, listOf("job-2009")),
        )
        for ((row, choose, expected) in cases) {
            filterFromTheHub(row, choose)
            assertEquals(expected, cards { it.size == expected.size })

            activity.findViewById<View>(R.id.fg_search_iv_search_filter)!!.performClick()
            awaitValue { activity.findViewById<View>(R.id.fg_filter_bt_see_result) }
            shadowOf(activity).clickMenuItem(R.id.action_reset)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            activity.findViewById<View>(R.id.fg_filter_bt_see_result)!!.performClick()
            total(11)
        }
    }

    @Test
    fun theSortSheetOrdersTheResultsByDate() {
        type("stage")
        cards { it.size == 6 }
        val list = activity.findViewById<RecyclerView>(R.id.fg_search_rv)!!
        awaitValue { list.findViewById<View>(R.id.sort_filter) }.performClick()

        val sheet = awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val options = awaitValue { sheet.findViewById<RecyclerView>(R.id.bottom_sheet_filter_sub_items_rv)?.takeIf { it.childCount == 2 } }
        options.getChildAt(1).performClick()

        assertEquals(listOf("job-2007", "job-2006", "job-2012", "job-2001", "job-2009", "job-2011"), cards { it.firstOrNull() == "job-2007" })
    }
}
