package criteria

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.api.Result
import app.status.ProfileCache
import com.google.gson.JsonParser
import com.zenterel.profile.criteria.beginning.BeginningCriteriaFragment
import com.zenterel.profile.criteria.jobalert.JobAlertShortlistSubscriptionFragment
import com.zenterel.profile.criteria.location.EditLocationCriteriaFragment
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import java.time.Duration
import java.time.LocalDate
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import testing.LEA
import testing.awaitValue
import testing.mainActivity
import testing.signInLea
import testing.tap
import user.profile.ProfileRepository

/** The job criteria steps, opened from the profile tab of the running app, for a student signed in on the stubs. */
@RunWith(RobolectricTestRunner::class)
class CriteriaTest {
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @Before
    fun signIn() {
        StubServers.start()
        StubServers.reset()
        // As in a new process: no profile held from an earlier test's user.
        ProfileCache.profile = null
        signInLea(session = true)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    private fun user() = JsonParser.parseString(StubServers.user(LEA)).asJsonObject

    private fun criteria() = user().getAsJsonObject("profile").getAsJsonObject("search_criteria")

    private fun click(view: View) {
        view.tap()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The contract card with this title once the list shows it. */
    private fun card(list: RecyclerView, title: String): View = awaitValue(tries = 800) {
        (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.view_card_contract_item_title)?.text == title }
    }

    @Test
    fun theContractStepSavesOnlyTheContractTypesAndKeepsItsGuard() {
        activity = mainActivity().get()
        nav = activity.getNavController()
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.homeFragment } }
        val before = criteria()
        nav.navigate(R.id.profile_nav_graph)
        nav.navigate(R.id.action_profileFragment_to_contractCriteriaFragment)
        val list = awaitValue(tries = 800) { activity.findViewById<RecyclerView>(R.id.fg_criteria_contract_rv) }
        val confirm = activity.findViewById<View>(R.id.fg_criteria_contract_btn_confirm)!!.findViewById<View>(R.id.button)!!

        // With nothing chosen the step neither saves nor goes on (once the saved internship shows as chosen).
        click(awaitValue(tries = 800) { card(list, "Stage").takeIf { it.findViewById<CheckBox>(R.id.view_card_contract_item_cb)?.isChecked == true } })
        awaitValue { confirm.takeIf { !it.isEnabled } } // the step's confirm can't be tapped
        assertEquals(R.id.contractCriteriaFragment, nav.currentDestination?.id)
        assertEquals(before, criteria())

        click(card(list, "CDI"))
        click(confirm)
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.categoriesCriteriaFragment } }
        val after = criteria()
        assertEquals("[\"FULL_TIME\"]", after.get("contract_types").toString())
        assertEquals(before.get("position_category_ids"), after.get("position_category_ids"))
        assertEquals(before.get("city_ids"), after.get("city_ids"))
    }

    /** The row of this list whose text view [id] shows [title], once the list shows it. */
    private fun row(list: RecyclerView, id: Int, title: String): View = awaitValue(tries = 800) {
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(id)?.text?.toString() == title }
    }

    @Test
    fun theWizardWalksContractsCategoriesPlacesStartDateAndJobAlertOnToTheChecklist() {
        val host = mainActivity()
        activity = host.get()
        nav = activity.getNavController()
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.homeFragment } }
        nav.navigate(R.id.profile_nav_graph)
        nav.navigate(R.id.action_profileFragment_to_contractCriteriaFragment)
        val contracts = awaitValue(tries = 800) { activity.findViewById<RecyclerView>(R.id.fg_criteria_contract_rv) }
        click(card(contracts, "CDI"))
        click(activity.findViewById<View>(R.id.fg_criteria_contract_btn_confirm)!!.findViewById(R.id.button)!!)
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.categoriesCriteriaFragment } }
        val list = awaitValue(tries = 800) { activity.findViewById<RecyclerView>(R.id.fg_criteria_categories_rv) }
        val confirm = activity.findViewById<View>(R.id.fg_criteria_categories_btn_confirm)!!.findViewById<View>(R.id.button)!!
        // Léa's categories are chosen in their group: Next is open.
        awaitValue(tries = 800) { counter(list, "Tech et data")?.takeIf { it.text == "2" } }
        assertTrue(confirm.isEnabled)

        // "Select all" unticked clears the group: with no category chosen the step can't go on.
        choose(list, "Tech et data") { sheet -> click(sheet.findViewById<View>(R.id.bottom_sheet_job_cat_select_all_layout)!!) }
        awaitValue(tries = 800) { counter(list, "Tech et data")?.takeIf { it.visibility == View.GONE } }
        assertFalse(confirm.isEnabled)

        choose(list, "Business") { sheet ->
            val subCategories = sheet.findViewById<RecyclerView>(R.id.bottom_sheet_job_cat_rv)!!
            click(row(subCategories, R.id.drop_down_checkable_tv_title, "Finance"))
        }
        awaitValue(tries = 800) { counter(list, "Business")?.takeIf { it.text == "1" } }
        assertTrue(confirm.isEnabled)

        // Next saves the categories and goes on to the locations.
        click(confirm)
        awaitValue(tries = 800) { criteria().get("position_category_ids").toString().takeIf { it == "[\"pc-finance\"]" } }
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.locationCriteriaFragment } }

        // A city typed in the place sheet and picked from the suggestions is added to Léa's Lyon.
        click(awaitValue(tries = 800) { activity.findViewById<View>(R.id.fg_location_btn_add)?.takeIf { it.isShown } })
        val sheet = awaitValue(tries = 800) {
            (activity.supportFragmentManager.findFragmentByTag("BottomSheetLocationFragment") as DialogFragment?)?.view
        }
        sheet.findViewById<EditText>(R.id.bottom_sheet_filter_et_location)!!.setText("bord")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        click(row(sheet.findViewById(R.id.bottom_sheet_filter_rv_location)!!, R.id.drop_down_tv_title, "Bordeaux, France"))
        awaitValue(tries = 800) { criteria().get("city_ids").toString().takeIf { it == "[\"plc-lyon\",\"plc-bordeaux\"]" } }
        val locations = activity.findViewById<RecyclerView>(R.id.fg_criteria_location_rv)!!
        awaitValue(tries = 800) { locations.takeIf { it.childCount == 2 } }

        // Next goes on to the start date.
        click(activity.findViewById<View>(R.id.fg_criteria_location_btn_confirm)!!.findViewById(R.id.button)!!)
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.beginningFragment } }

        // Léa has no start month yet: Next waits for one. The month after next, picked in the sheet as soon as the field
        // can be tapped, is saved as the start date; Next goes on to the job alert.
        val startDate = awaitValue(tries = 800) { activity.findViewById<EditText>(R.id.fg_beginning_et_start_date) }
        assertFalse(activity.findViewById<View>(R.id.fg_beginning_btn_confirm)!!.findViewById<View>(R.id.button)!!.isEnabled)
        click(startDate)
        val months = awaitValue(tries = 800) {
            (activity.supportFragmentManager.findFragmentByTag("BottomSheetBeginningFragment") as DialogFragment?)?.view
        }
        click(awaitValue(tries = 800) { months.findViewById<RecyclerView>(R.id.bottom_sheet_beginning_rv)!!.getChildAt(2) })
        click(months.findViewById(R.id.bottom_sheet_beginning_tv_save)!!)
        val picked = awaitValue(tries = 800) { startDate.text.toString().takeIf { it.isNotEmpty() } }
        // She leaves the app and comes back to it: the month picked still shows once her profile is read again.
        host.pause().resume()
        val beginning = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first { it is BeginningCriteriaFragment } as BeginningCriteriaFragment
        awaitValue(tries = 800) { beginning.viewModel.jobs["getProfile"]?.takeIf { it.isCompleted } }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(picked, startDate.text.toString())
        assertTrue(startDate.isEnabled)
        click(activity.findViewById<View>(R.id.fg_beginning_btn_confirm)!!.findViewById(R.id.button)!!)
        val firstOfMonth = LocalDate.now().plusMonths(2).withDayOfMonth(1)
        awaitValue(tries = 800) { criteria().get("start_at")?.takeIf { !it.isJsonNull }?.asString?.takeIf { it == "${firstOfMonth}T00:00:00Z" } }
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.JobAlertShortlistSubscriptionFragment } }
        assertEquals("[\"pc-finance\"]", criteria().get("position_category_ids").toString())
        assertEquals("[\"plc-lyon\",\"plc-bordeaux\"]", criteria().get("city_ids").toString())

        // The job alert switch, flipped as soon as it shows, subscribes Léa, and again unsubscribes her.
        val step = awaitValue(tries = 800) {
            activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments
                ?.firstOrNull { it is JobAlertShortlistSubscriptionFragment } as JobAlertShortlistSubscriptionFragment?
        }
        val jobAlert = step.switchMatchCriteria.itemSwitch
        for (subscribed in listOf(true, false)) {
            click(jobAlert)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            awaitValue(tries = 800) { user().get("job_newsletter")?.asBoolean?.takeIf { it == subscribed } }
        }

        // Léa isn't shortlisted: Next leads to the complete-profile checklist.
        click(step.confirmButton.findViewById(R.id.button)!!)
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.completeProfileFragment } }
    }

    @Test
    fun theStartDateSavedBeforeIsShownAndNextGoesOnWithIt() {
        val firstOfMonth = LocalDate.now().plusMonths(2).withDayOfMonth(1)
        runBlocking {
            val profiles = GlobalContext.get().get<ProfileRepository>()
            val criteria = (profiles.refreshProfile() as Result.Success).data.searchCriteria
            profiles.saveSettings(criteria.copy(startDate = "${firstOfMonth}T00:00:00Z"))
        }
        activity = mainActivity().get()
        nav = activity.getNavController()
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.homeFragment } }
        nav.navigate(R.id.profile_nav_graph)
        nav.navigate(R.id.action_profileFragment_to_contractCriteriaFragment)
        for ((step, next) in listOf(R.id.contractCriteriaFragment to R.id.fg_criteria_contract_btn_confirm,
            R.id.categoriesCriteriaFragment to R.id.fg_criteria_categories_btn_confirm, R.id.locationCriteriaFragment to R.id.fg_criteria_location_btn_confirm)) {
            awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == step } }
            click(awaitValue(tries = 800) { activity.findViewById<View>(next)?.findViewById<View>(R.id.button) })
        }
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.beginningFragment } }
        // Her month shows, and Next keeps it and goes on to the job alert, as after a month picked in the sheet.
        awaitValue(tries = 800) { activity.findViewById<EditText>(R.id.fg_beginning_et_start_date)?.text?.takeIf { it.isNotEmpty() } }
        click(activity.findViewById<View>(R.id.fg_beginning_btn_confirm)!!.findViewById(R.id.button)!!)
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.JobAlertShortlistSubscriptionFragment } }
        assertEquals("${firstOfMonth}T00:00:00Z", criteria().get("start_at").asString)
    }

    @Test
    fun theStartDateStepOpenedWhileHerProfileCantBeReadStaysOpenWithNoDate() {
        activity = mainActivity().get()
        nav = activity.getNavController()
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.homeFragment } }
        nav.navigate(R.id.profile_nav_graph)
        awaitValue(tries = 800) { activity.findViewById<RecyclerView>(R.id.rv)?.takeIf { it.childCount > 0 } }
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } // the profile tab's own requests end
        // On a device an exception that reaches the main thread ends the app.
        var crash: Throwable? = null
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        try {
            // The backend is down until the step has tried to read her profile and counted its view.
            StubServers.failNext("apigw.zenterel.com")
            nav.navigate(R.id.beginningFragment)
            awaitValue(tries = 800) {
                StubServers.failNext("apigw.zenterel.com")
                (activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.firstOrNull { it is BeginningCriteriaFragment } as BeginningCriteriaFragment?)
                    ?.viewModel?.jobs?.get("trackScreen")?.takeIf { it.isCompleted }
            }
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        assertEquals(null, crash)
        assertEquals(R.id.beginningFragment, nav.currentDestination?.id)
        assertEquals("", activity.findViewById<EditText>(R.id.fg_beginning_et_start_date)!!.text.toString())
    }

    @Test
    fun aPlaceChangedThenDeletedInTheLocationStepOpenedAloneChangesOnlyTheLocationsAndNextThenWaitsForOne() {
        activity = mainActivity().get()
        nav = activity.getNavController()
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.homeFragment } }
        val before = criteria()
        nav.navigate(R.id.profile_nav_graph)
        nav.navigate(R.id.locationCriteriaFragment, bundleOf("screenOrigin" to "profile_search_criteria"))
        val locations = awaitValue(tries = 800) { activity.findViewById<RecyclerView>(R.id.fg_criteria_location_rv) }
        click(row(locations, R.id.location_item_et, "Lyon, France").findViewById(R.id.location_item_et)!!)
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.editLocationCriteriaFragment } }
        val delete = awaitValue(tries = 800) { activity.findViewById<View>(R.id.fg_criteria_edit_location_delete_bt) }
        // The place shows once the screen has found it among Léa's, and her places are loaded.
        awaitValue(tries = 800) { (delete.parent as ViewGroup).children.firstOrNull { it is TextView && it.text == "Lyon, France" } }
        val edit = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .first { it is EditLocationCriteriaFragment } as EditLocationCriteriaFragment
        awaitValue(tries = 800) { edit.viewModel.selectedLocationsSource.value }
        // Its field names it; a place picked takes its place, and one picked after it takes that one's.
        val field = activity.findViewById<EditText>(R.id.fg_criteria_edit_location_et)!!
        awaitValue(tries = 800) { field.takeIf { it.text.toString() == "Lyon, France" } }
        for ((query, place, id) in listOf(Triple("bord", "Bordeaux, France", "plc-bordeaux"), Triple("nant", "Nantes, France", "plc-nantes"))) {
            click(field)
            val sheet = awaitValue(tries = 800) {
                (activity.supportFragmentManager.findFragmentByTag("BottomSheetLocationFragment") as DialogFragment?)?.takeIf { it.isResumed }?.view
            }
            sheet.findViewById<EditText>(R.id.bottom_sheet_filter_et_location)!!.setText(query)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
            click(row(sheet.findViewById(R.id.bottom_sheet_filter_rv_location)!!, R.id.drop_down_tv_title, place))
            awaitValue(tries = 800) { criteria().get("city_ids").toString().takeIf { it == "[\"$id\"]" } }
            awaitValue(tries = 800) { field.takeIf { it.text.toString() == place } }
            // her places as saved, reloaded
            awaitValue(tries = 800) { edit.viewModel.selectedLocationsSource.value?.singleOrNull()?.takeIf { it.city == place.substringBefore(",") } }
        }
        click(delete)
        awaitValue(tries = 800) { criteria().get("city_ids").toString().takeIf { it == "[]" } }
        assertEquals(before.get("contract_types"), criteria().get("contract_types"))
        assertEquals(before.get("position_category_ids"), criteria().get("position_category_ids"))

        // Back on the step, with no place left its Next is off.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitValue(tries = 800) { nav.currentDestination?.takeIf { it.id == R.id.locationCriteriaFragment } }
        val next = awaitValue(tries = 800) { activity.findViewById<View>(R.id.fg_criteria_location_btn_confirm)?.findViewById<View>(R.id.button) }
        awaitValue(tries = 800) { next.takeIf { !it.isEnabled } }
    }

    private fun counter(list: RecyclerView, group: String): TextView? =
        row(list, R.id.view_card_category_item_tv_title, group).findViewById(R.id.view_card_category_item_tv_counter)

    /** Opens the group's sheet, lets [pick] tick its sub-categories and confirms them. */
    private fun choose(list: RecyclerView, group: String, pick: (View) -> Unit) {
        click(row(list, R.id.view_card_category_item_tv_title, group))
        val sheet = awaitValue(tries = 800) {
            (activity.supportFragmentManager.findFragmentByTag("BottomSheetJobCriteriaFragment") as DialogFragment?)?.view
        }
        pick(sheet)
        click(sheet.findViewById<View>(R.id.bottom_sheet_job_cat_validate_bt)!!)
        awaitValue(tries = 800) { activity.supportFragmentManager.findFragmentByTag("BottomSheetJobCriteriaFragment")?.let { null } ?: true }
    }
}
