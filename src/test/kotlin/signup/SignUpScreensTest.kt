package signup

import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.google.android.material.textfield.TextInputEditText
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.core.entities.School
import androidx.viewpager2.widget.ViewPager2
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import testing.awaitValue
import testing.mainActivity
import unleash.toggles.ToggleClient

/** Sign-up from the start: the flag shows the landing's sign-up button, and each test goes on from there. */
@RunWith(RobolectricTestRunner::class)
class SignUpScreensTest {
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @Before
    fun start() {
        StubServers.start()
        StubServers.reset()
        StubServers.toggle("signup_activated", "true")
        val flags = GlobalContext.get().get<ToggleClient>(named("abTesting"))
        awaitValue { flags.isEnabled("signup_activated", false).takeIf { it } }
        activity = mainActivity().get()
        nav = activity.getNavController()
        settle { nav.currentDestination?.id == R.id.landingFragment }
        assertEquals(View.VISIBLE, view<View>(R.id.fragment_landing_bn_sign_up).visibility)
        click(R.id.fragment_landing_bn_sign_up)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun theTutorialsLastPageLeadsToTheSchoolChoice() {
        settle { nav.currentDestination?.id == R.id.signupTutoFragment }
        assertEquals(4, view<ViewPager2>(R.id.fg_sign_up_tuto_rv).adapter!!.itemCount)
        assertEquals(View.GONE, view<View>(R.id.fg_sign_up_tuto_bt).visibility)

        throughTutorial()
    }

    @Test
    fun aSchoolFoundBySearchIsTakenToTheCredentials() {
        throughTutorial()
        assertTrue(!view<View>(R.id.fg_school_choice_bt_next).isEnabled)

        chooseSchool("valmont", "Université de Valmont")

        click(R.id.fg_school_choice_bt_next)
        settle { nav.currentDestination?.id == R.id.signUpCredentialsFragment }
        val school = nav.currentBackStackEntry!!.arguments!!.getParcelable<School>("schoolSelected")!!
        assertEquals(listOf("valmont.example"), school.ccDomainNames)
    }

    @Test
    fun nextWaitsForEveryPasswordRule() {
        toCredentials("valmont", "Université de Valmont")
        assertTrue(view<TextView>(R.id.fg_sign_up_tv_cc_domain).text.contains("valmont.example"))
        type(R.id.fg_sign_up_et_username, "zoe.durand@valmont.example")

        type(R.id.fg_sign_up_et_password, "password")
        assertTrue(view<RadioButton>(R.id.fg_sign_up_rb_lowercase).isChecked)
        assertTrue(!view<RadioButton>(R.id.fg_sign_up_rb_number).isChecked)
        assertTrue(!nextButton().isEnabled)

        type(R.id.fg_sign_up_et_password, "Password2026")
        assertTrue(view<RadioButton>(R.id.fg_sign_up_rb_number).isChecked)
        assertTrue(nextButton().isEnabled)
    }

    @Test
    fun anEmailTakenOrOutsideTheSchoolsDomainsOpensTheVerificationSheet() {
        toCredentials("valmont", "Université de Valmont")
        for (email in listOf("lea.martin@valmont.example", "zoe.durand@mail.example")) {
            type(R.id.fg_sign_up_et_username, email)
            type(R.id.fg_sign_up_et_password, "Password2026")
            nextButton().performClick()

            settle { nav.currentDestination?.id == R.id.emailVerificationBottomSheetFragment }
            nav.popBackStack()
            settle { nav.currentDestination?.id == R.id.signUpCredentialsFragment }
        }
    }

    private fun throughTutorial() {
        settle { nav.currentDestination?.id == R.id.signupTutoFragment }
        view<ViewPager2>(R.id.fg_sign_up_tuto_rv).currentItem = 3
        settle { view<View>(R.id.fg_sign_up_tuto_bt).visibility == View.VISIBLE }
        click(R.id.fg_sign_up_tuto_bt)
        settle { nav.currentDestination?.id == R.id.schoolChoiceFragment }
    }

    /** Opens the school search from the field, types [query] and picks the school named [name] (SearchSchools). */
    private fun chooseSchool(query: String, name: String) {
        click(R.id.fg_school_choice_et_school)
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetSchoolFragment") as DialogFragment
        settle { sheet.view != null }
        sheet.requireView().findViewById<EditText>(R.id.search_field)!!.setText(query)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.results_list)!!
        settle { list.childCount > 0 }
        val row = list.children.first { (it as TextView).text.toString() == name }
        row.performClick()
        settle { sheet.dialog == null || !sheet.isAdded }
        assertEquals(name, view<TextView>(R.id.fg_school_choice_et_school).text.toString())
        assertTrue(view<View>(R.id.fg_school_choice_bt_next).isEnabled)
    }

    /** From the tutorial through the school choice to the credentials of the school found by [query]. */
    private fun toCredentials(query: String, name: String) {
        throughTutorial()
        chooseSchool(query, name)
        click(R.id.fg_school_choice_bt_next)
        settle { nav.currentDestination?.id == R.id.signUpCredentialsFragment }
    }

    private fun nextButton(): View = view<View>(R.id.fg_sign_up_btn_next_step).findViewById(R.id.button)!!

    private fun type(id: Int, text: String) {
        view<TextInputEditText>(id).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(id: Int) {
        view<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    /** Lets the main thread and the network calls run until the condition holds. */
    private fun settle(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // The clock moves too, for the delays the screens wait (the school search's debounce).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            assertTrue("timed out; at ${nav.currentDestination?.label ?: nav.currentDestination?.id}", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }
}
