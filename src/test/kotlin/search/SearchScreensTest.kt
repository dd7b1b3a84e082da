package search

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment
import com.zenterel.search.SearchFragment
import app.feed.items.HomeFeedAdapter
import app.feed.items.JobItem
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
import com.google.gson.JsonParser
import contractfilter.ContractCategoryAdapter
import search.filter.beginning.DateFilterAdapter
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
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import testing.tap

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
        awaitValue { list.findViewHolderForAdapterPosition(1) }.itemView.tap()
        val detail = awaitValue { activity.getNavController().currentBackStackEntry?.takeIf { it.destination.id == R.id.detailedAdItemFragment } }
        assertEquals("job-2006", (detail.arguments?.get("detailItemVD") as DetailedAdViewData).id)
    }

    @Test
    fun aSearchThatFailsSaysSoAndRetryShowsItsResults() {
        StubServers.failNext("apigw.zenterel.com")
        type("stage")
        val error = awaitValue { activity.findViewById<TextView>(R.id.fg_search_tv_error)?.takeIf { it.isShown } }
        assertEquals("The search failed.", error.text.toString())
        // No results of the search before stay listed under it
        cards { it.isEmpty() }

        activity.findViewById<View>(R.id.fg_search_error_retry_bt)!!.tap()
        assertEquals(6, cards { it.size == 6 }.size)
        awaitValue { activity.findViewById<View>(R.id.fg_search_error_retry_bt)?.takeIf { !it.isShown && !error.isShown } }
    }

    @Test
    fun theSavedJobsButtonStillOpensThemAfterTheAppComesBack() {
        awaitValue { activity.findViewById<View>(R.id.action_navigate_saved) }
        // sent to the background and brought back, the search keeps its button
        host.pause().stop().restart().resume()
        awaitValue { activity.findViewById<View>(R.id.action_navigate_saved) }.tap()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.parent?.id == R.id.job_saved_nav_graph } }
    }

    @Test
    fun theResultsPastTheFirstPageShowOnScrolling() {
        cards { it.size == 10 }
        val list = activity.findViewById<RecyclerView>(R.id.fg_search_rv)!!
        assertEquals(11, cards { (it.size == 11).also { full -> if (!full) list.scrollToPosition(list.adapter!!.itemCount - 1) } }.distinct().size)
    }

    @Test
    fun aJobSavedFromItsCardIsSavedOnTheStub() {
        type("stage")
        cards { it.size == 6 }
        val list = activity.findViewById<RecyclerView>(R.id.fg_search_rv)!!
        val save = awaitValue { list.findViewById<View>(R.id.view_card_job_save_layout) }
        save.tap()

        awaitValue { save.takeIf { it.isSelected } }
        assertTrue(StubServers.user(LEA).contains("\"saved_job_ids\":[\"job-2001\"]"))

        // Its detail shows it saved
        list.findContainingItemView(save)!!.tap()
        val detail = openedDetail()
        awaitValue { detail.requireView().findViewById<View>(R.id.dialog_detailed_ad_item_fg_bt_save)?.contentDescription?.takeIf { it == "Remove the job from your saved jobs" } }

        // Back on the results, which load it saved, a second tap unsaves it, and its detail shows it so
        activity.onBackPressedDispatcher.onBackPressed()
        val card = awaitValue { activity.findViewById<RecyclerView>(R.id.fg_search_rv)?.findViewHolderForAdapterPosition(1)?.itemView }
        val heart = card.findViewById<View>(R.id.view_card_job_save_layout)!!
        awaitValue { heart.takeIf { it.isSelected } }.tap()
        awaitValue { StubServers.user(LEA).takeIf { it.contains("\"saved_job_ids\":[]") } }
        card.tap()
        awaitValue { openedDetail().requireView().findViewById<View>(R.id.dialog_detailed_ad_item_fg_bt_save)?.contentDescription?.takeIf { it == "Save the job" } }
    }

    @Test
    fun aJobSavedInItsDetailShowsSavedOnItsCardOnComingBack() {
        type("stage")
        cards { it.size == 6 }
        val list = activity.findViewById<RecyclerView>(R.id.fg_search_rv)!!
        awaitValue { list.findViewHolderForAdapterPosition(1) }.itemView.tap()
        val detail = openedDetail()
        val heart = detail.requireView().findViewById<View>(R.id.dialog_detailed_ad_item_fg_bt_save)!!
        awaitValue { heart.takeIf { it.isShown && it.isEnabled } }.tap()
        awaitValue { heart.contentDescription?.takeIf { it == "Remove the job from your saved jobs" } }
        activity.onBackPressedDispatcher.onBackPressed()

        // Back on the results, the job's card shows it saved
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.searchFragment } }
        awaitValue {
            activity.findViewById<RecyclerView>(R.id.fg_search_rv)?.findViewHolderForAdapterPosition(1)?.itemView
                ?.findViewById<View>(R.id.view_card_job_save_layout)?.takeIf { it.isSelected }
        }
        assertEquals("job-2001", cards { it.size == 6 }.first())
        assertTrue(StubServers.user(LEA).contains("\"saved_job_ids\":[\"job-2001\"]"))
    }

    /** The job detail a card opened, resumed. */
    private fun openedDetail() = awaitValue {
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.fragments
            .filterIsInstance<DetailedAdItemFragment>().lastOrNull()?.takeIf { it.isResumed }
    }

    /** The count of results the list's header shows, once it is [expected]. */
    private fun total(expected: Int): Int = awaitValue(1600) {
        val list = activity.findViewById<RecyclerView>(R.id.fg_search_rv)!!
        ((list.adapter as SearchFeedAdapter).currentList.firstOrNull() as? SizeSearchItem)?.size?.takeIf { it == expected }
    }

    /** The view [id] (a main button's own button, which a tap reaches) once it is shown and enabled, as a user can press it. */
    private fun shown(id: Int): View = awaitValue { activity.findViewById<View>(id)?.let { it.findViewById<View>(R.id.button) ?: it }?.takeIf { it.isShown && it.isEnabled } }

    /** Presses the validate button of the sheet shown last, once it is shown and enabled. */
    private fun validateSheet() = awaitValue {
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.bottom_sheet_filter_sub_items_bt_validate)?.findViewById<View>(R.id.button)?.takeIf { it.isShown && it.isEnabled }
    }.tap()

    /** Presses the hub's bottom button, which shows its label, back to the results. */
    private fun seeResults() {
        val button = awaitValue { activity.findViewById<View>(R.id.fg_filter_bt_see_result)?.findViewById<TextView>(R.id.button)?.takeIf { it.isShown && it.isEnabled } }
        assertEquals("See the results", button.text.toString())
        button.tap()
    }

    /** The hub's easy-apply switch, its row scrolled into view. */
    private fun easyApplySwitch(): SwitchMaterial = awaitValue {
        activity.findViewById<RecyclerView>(R.id.fg_filter_rv)?.takeIf { it.adapter?.itemCount ?: 0 > 9 }?.let { hub ->
            hub.scrollToPosition(9)
            hub.findViewById<SwitchMaterial>(R.id.switch_view)
        }
    }

    /** The hub's school row, scrolled into view, once it shows the student's school. */
    private fun schoolRow(): View = awaitValue {
        activity.findViewById<RecyclerView>(R.id.fg_filter_rv)?.takeIf { it.adapter?.itemCount ?: 0 > 10 }?.let { hub ->
            hub.scrollToPosition(10)
            hub.findViewById<View>(R.id.selected_switch)
        }
    }

    /** The filter icon's badge, the count of the choices made, once it shows [count] (hidden for none). */
    private fun badge(count: Int) = awaitValue {
        activity.findViewById<TextView>(R.id.fg_search_iv_search_filter_badge)!!.takeIf { if (count == 0) !it.isShown else it.isShown && it.text == "$count" }
    }

    @Test
    fun theFilterHubsSwitchesNarrowTheResultsAndResettingRestoresThem() {
        badge(0)
        activity.findViewById<View>(R.id.fg_search_iv_search_filter)!!.tap()
        easyApplySwitch().tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        seeResults()

        // Every job but the two applied to on the employer's own site
        total(9)
        assertEquals(false, cards { it.size == 9 }.any { it == "job-2002" || it == "job-2005" })
        badge(1)

        activity.findViewById<View>(R.id.fg_search_iv_search_filter)!!.tap()
        assertTrue(easyApplySwitch().isChecked)
        shadowOf(activity).clickMenuItem(R.id.action_reset)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // Partner companies only, chosen after the reset: the jobs of the companies partnering with her school
        schoolRow().tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        seeResults()
        assertEquals(listOf("job-2001", "job-2005", "job-2006", "job-2008", "job-2009", "job-2012"), cards { it.size == 6 })

        activity.findViewById<View>(R.id.fg_search_iv_search_filter)!!.tap()
        schoolRow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        shadowOf(activity).clickMenuItem(R.id.action_reset)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        seeResults()
        total(11)
        badge(0)
    }

    @Test
    fun aContractTypeChosenFromTheHubNarrowsTheResults() {
        activity.findViewById<View>(R.id.fg_search_iv_search_filter)!!.tap()
        awaitValue { activity.findViewById<RecyclerView>(R.id.fg_filter_rv)?.findViewHolderForAdapterPosition(1) }.itemView.tap()

        // The contract types with their counts; apprenticeship ticked and confirmed
        val types = awaitValue { activity.findViewById<RecyclerView>(R.id.fg_filter_contract_rv)?.takeIf { it.childCount == 4 } }
        types.getChildAt(1).tap()
        shown(R.id.fg_filter_contract_btn_confirm).tap()
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressedDispatcher.onBackPressed()
        seeResults()

        assertEquals(listOf("job-2002", "job-2008"), cards { it.size == 2 })
    }

    /** Opens the hub's filter row [row], lets [choose] make a choice on its screen, and shows the results. */
    private fun filterFromTheHub(row: Int, choose: () -> Unit) {
        awaitValue { activity.findViewById<View>(R.id.fg_search_iv_search_filter) }.tap()
        awaitValue {
            activity.findViewById<RecyclerView>(R.id.fg_filter_rv)?.takeIf { it.adapter?.itemCount ?: 0 > row }
                ?.also { it.scrollToPosition(row) }?.findViewHolderForAdapterPosition(row)
        }.itemView.tap()
        choose()
        shadowOf(Looper.getMainLooper()).idle()
        if (activity.getNavController().currentDestination?.id != R.id.filterFragment) activity.onBackPressedDispatcher.onBackPressed()
        seeResults()
    }

    /** The rows of the sheet of sub-items shown last, once it shows [count]. */
    private fun sheetRows(count: Int) = awaitValue {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<RecyclerView>(R.id.bottom_sheet_filter_sub_items_rv)?.takeIf { it.childCount == count }
    }

    /** Types [query] in the place sheet shown, picks the one place completed, [place], and waits for it to be listed. */
    private fun pickPlace(query: String, place: String) {
        val sheet = awaitValue { (activity.supportFragmentManager.findFragmentByTag("BottomSheetLocationFragment") as DialogFragment?)?.view }
        sheet.findViewById<EditText>(R.id.bottom_sheet_filter_et_location)!!.setText(query)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        val places = awaitValue { sheet.findViewById<RecyclerView>(R.id.bottom_sheet_filter_rv_location)?.takeIf { it.childCount == 1 } }
        assertEquals(place, places.getChildAt(0).findViewById<TextView>(R.id.drop_down_tv_title)!!.text.toString())
        places.getChildAt(0).tap()
        awaitValue {
            activity.findViewById<RecyclerView>(R.id.fg_filter_location_rv)?.children?.find { it.findViewById<EditText>(R.id.location_item_et)?.text.toString() == place }
        }
    }

    /** The list [id] once it shows [count] rows. */
    private fun rows(id: Int, count: Int) = awaitValue { activity.findViewById<RecyclerView>(id)?.takeIf { it.childCount == count } }

    @Test
    fun eachFilterScreenOfTheHubNarrowsTheResultsAndResettingRestoresThem() {
        val cases: List<Triple<Int, () -> Unit, List<String>>> = listOf(
            // Location: a place typed in the place sheet is completed from the stub's cities and listed; its row opens
            // the edit screen, which shows it, where another one chosen takes its place; confirmed
            Triple(0, {
                awaitValue { activity.findViewById<View>(R.id.fg_location_btn_add) }.tap()
                pickPlace("bor", "Bordeaux, France")
                activity.findViewById<View>(R.id.location_item_et)!!.tap()
                awaitValue { activity.findViewById<EditText>(R.id.fg_filter_edit_location_et)?.takeIf { it.text.toString() == "Bordeaux, France" } }.tap()
                pickPlace("bre", "Brest, France")
                shown(R.id.fg_filter_location_btn_confirm).tap()
            }, listOf("job-2005", "job-2012")),
            // Contract duration: the long contracts ticked, confirmed and left at once
            Triple(2, {
                val list = rows(R.id.add_view, 3)
                val long = (list.adapter as SimpleFilterListAdapter).currentList.indexOfFirst { it.id == "CONTRACT_DURATION_LONG" }
                list.getChildAt(long).tap()
                activity.findViewById<View>(R.id.edit_view)!!.tap()
            }, listOf("job-2002", "job-2008")),
            // Company type: the same list screen, with the company types; SMEs ticked
            Triple(7, {
                val list = rows(R.id.add_view, 4)
                list.getChildAt((list.adapter as SimpleFilterListAdapter).currentList.indexOfFirst { it.id == "SME" }).tap()
                activity.findViewById<View>(R.id.edit_view)!!.tap()
            }, listOf("job-2001", "job-2006", "job-2008")),
            // Start date: as soon as possible, the first of the dates, ticked and confirmed, which leaves the screen
            Triple(3, {
                awaitValue { activity.findViewById<RecyclerView>(R.id.fg_start_date_filter_rv)?.takeIf { it.childCount > 0 } }.getChildAt(0).tap()
                shown(R.id.fg_start_date_filter_btn_confirm).tap()
            }, listOf("job-2005")),
            // Study level: Bac+2 ticked and confirmed, which leaves the screen
            Triple(4, {
                val list = rows(R.id.fg_filter_study_level_rv, 4)
                list.getChildAt((list.adapter as StudyLevelAdapter).currentList.indexOfFirst { it.availableStudyLevel.id == "sl-bts" }).tap()
                shown(R.id.fg_filter_study_level_btn_confirm).tap()
            }, listOf("job-2002", "job-2008")),
            // Languages: English ticked, its confirm shown once the choice changes
            Triple(5, {
                rows(R.id.fg_language_filter_rv, 2).getChildAt(1).tap()
                shown(R.id.fg_language_filter_btn_confirm).tap()
            }, listOf("job-2004", "job-2006", "job-2007")),
            // Company sector: Services opens its companies' sheet, mobility ticked and validated, then confirmed
            Triple(6, {
                rows(R.id.recycler_view, 2).getChildAt(1).tap()
                sheetRows(2).getChildAt(1).tap()
                validateSheet()
                shown(R.id.confirm_button).tap()
            }, listOf("job-2004", "job-2007", "job-2010")),
            // Company sector: all of Services' companies selected in its sheet, then the first unticked alone, leaves mobility
            Triple(6, {
                rows(R.id.recycler_view, 2).getChildAt(1).tap()
                val companies = sheetRows(2)
                ShadowDialog.getLatestDialog().findViewById<View>(R.id.bottom_sheet_filter_sub_items_select_all_layout)!!.tap()
                companies.getChildAt(0).tap()
                validateSheet()
                shown(R.id.confirm_button).tap()
            }, listOf("job-2004", "job-2007", "job-2010")),
            // Job category: Business opens its sub-categories' sheet, finance ticked and validated, then confirmed
            Triple(8, {
                rows(R.id.recycler_view, 2).getChildAt(1).tap()
                sheetRows(2).getChildAt(0).tap()
                validateSheet()
                shown(R.id.confirm_button).tap()
            }, listOf("job-2009")),
        )
        for ((row, choose, expected) in cases) {
            filterFromTheHub(row, choose)
            assertEquals(expected, cards { it.size == expected.size })

            activity.findViewById<View>(R.id.fg_search_iv_search_filter)!!.tap()
            awaitValue { activity.findViewById<View>(R.id.fg_filter_bt_see_result) }
            shadowOf(activity).clickMenuItem(R.id.action_reset)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            seeResults()
            total(11)
        }
    }

    @Test
    fun aSearchOnEachMainCriterionIsSavedFromItsCardStartingAtMidnight() {
        // The screen's 12-hour clock in the afternoon, where a start date whose hour is cleared as Calendar.HOUR stays at noon
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(17 - LocalTime.now(ZoneOffset.UTC).hour)))
        try {
            // Contract types: internship, apprenticeship and fixed term
            filterFromTheHub(1) {
                val types = rows(R.id.fg_filter_contract_rv, 4)
                for (key in listOf("INTERNSHIP", "APPRENTICESHIP", "FIXED_TERM")) {
                    types.getChildAt((types.adapter as ContractCategoryAdapter).currentList.indexOfFirst { it.contractFilter.key == key }).tap()
                    shadowOf(Looper.getMainLooper()).idle()
                }
                shown(R.id.fg_filter_contract_btn_confirm).tap()
            }
            // Job categories: development and data in Tech's sheet, marketing in Business's; Confirm shows and applies them
            filterFromTheHub(8) {
                rows(R.id.recycler_view, 2).getChildAt(0).tap()
                sheetRows(3).let { it.getChildAt(0).tap(); it.getChildAt(1).tap() }
                validateSheet()
                shadowOf(Looper.getMainLooper()).idle()
                rows(R.id.recycler_view, 2).getChildAt(1).tap()
                sheetRows(2).getChildAt(1).tap()
                validateSheet()
                shown(R.id.confirm_button).tap()
            }
            // Start date: March 2027
            filterFromTheHub(3) {
                awaitValue {
                    activity.findViewById<RecyclerView>(R.id.fg_start_date_filter_rv)?.let { dates ->
                        val march = (dates.adapter as DateFilterAdapter).currentList.indexOfFirst { it.key == "2027_03" }
                        if (march >= 0) dates.scrollToPosition(march)
                        dates.findViewHolderForAdapterPosition(march)
                    }
                }.itemView.tap()
                shown(R.id.fg_start_date_filter_btn_confirm).tap()
            }
            // Locations: Lyon, Bordeaux and Nantes
            filterFromTheHub(0) {
                for ((query, place) in listOf("lyo" to "Lyon, France", "bor" to "Bordeaux, France", "nan" to "Nantes, France")) {
                    shown(R.id.fg_location_btn_add).tap()
                    pickPlace(query, place)
                }
                shown(R.id.fg_filter_location_btn_confirm).tap()
            }
            assertEquals(listOf("job-2004", "job-2006", "job-2007", "job-2008", "job-2011"), cards { it.size == 5 }.sorted())
            // 3 contract types, 3 job categories, a date and 3 places
            badge(10)

            // The card after the fifth job saves the search as her criteria, from the first of March at midnight
            val list = activity.findViewById<RecyclerView>(R.id.fg_search_rv)!!
            // Its "Save my search" is pressed, which the card takes (scrolled to until it is laid out)
            val save = awaitValue {
                list.scrollToPosition(6)
                list.findViewById<View>(R.id.view_card_save_criteria_bt)?.takeIf { it.isShown && it.isEnabled }
            }
            list.findContainingItemView(save)!!.tap()
            val criteria = { JsonParser.parseString(StubServers.user(LEA)).asJsonObject.getAsJsonObject("profile").getAsJsonObject("search_criteria") }
            awaitValue { criteria().get("start_at")?.takeIf { !it.isJsonNull }?.asString?.takeIf { it.startsWith("2027-03-01T") } }
            assertEquals("2027-03-01T00:00:00", criteria().get("start_at").asString.take(19))
            // The card now reads the search saved, its button gone
            awaitValue { list.findViewById<TextView>(R.id.view_card_save_criteria_title)?.takeIf { it.text == "Search saved" } }
            assertTrue(list.findViewById<View>(R.id.view_card_save_criteria_bt)?.isShown != true)
            val search = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.fragments
                .filterIsInstance<SearchFragment>().single().viewModel
            val page = search.searchResult

            // Back on the Jobs tab, the feed is ranked for her new criteria: an internship in Bordeaux leads, no more
            // the Lyon internship her former criteria put first
            activity.getRootView().selectedItemId = R.id.home_nav_graph
            awaitValue {
                (activity.findViewById<RecyclerView>(R.id.fg_home_job_rv)?.adapter as? HomeFeedAdapter)?.currentList
                    ?.filterIsInstance<JobItem>()?.firstOrNull()?.takeIf { it.id == "job-2007" }
            }
            // Back on the Search tab, the same search loaded again: its card still reads it saved
            activity.getRootView().selectedItemId = R.id.search_nav_graph
            val title = awaitValue {
                activity.findViewById<RecyclerView>(R.id.fg_search_rv)?.takeIf {
                    search.searchResult !== page && (it.adapter as SearchFeedAdapter).currentList == search.jobAdsLazy.value.value
                }?.also { it.scrollToPosition(6) }?.findViewById<TextView>(R.id.view_card_save_criteria_title)
            }
            assertEquals("Search saved", title.text.toString())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun theSortSheetOrdersTheResultsByDate() {
        type("stage")
        cards { it.size == 6 }
        val list = activity.findViewById<RecyclerView>(R.id.fg_search_rv)!!
        awaitValue { list.findViewById<View>(R.id.sort_filter) }.tap()

        val sheet = awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val options = awaitValue { sheet.findViewById<RecyclerView>(R.id.bottom_sheet_filter_sub_items_rv)?.takeIf { it.childCount == 2 } }
        options.getChildAt(1).tap()

        assertEquals(listOf("job-2007", "job-2006", "job-2012", "job-2001", "job-2009", "job-2011"), cards { it.firstOrNull() == "job-2007" })
        // The list shows them from its top: the count, then the newest
        awaitValue { (list.layoutManager as LinearLayoutManager).takeIf { it.findFirstCompletelyVisibleItemPosition() == 0 } }
    }
}
