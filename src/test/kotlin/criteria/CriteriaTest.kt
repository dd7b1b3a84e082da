package criteria

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import app.status.ProfileCache
import com.google.gson.JsonParser
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import testing.LEA
import testing.awaitValue
import testing.mainActivity
import testing.signInLea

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

    private fun criteria() = JsonParser.parseString(StubServers.user(LEA)).asJsonObject
        .getAsJsonObject("profile").getAsJsonObject("search_criteria")

    private fun click(view: View) {
        view.performClick()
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

        // With nothing chosen the step neither saves nor goes on.
        click(card(list, "Stage"))
        click(confirm)
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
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
}
