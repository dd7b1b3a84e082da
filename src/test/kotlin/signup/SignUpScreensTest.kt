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
import androidx.core.os.bundleOf
import app.api.Result
import app.profile.AvailableStudyLevel
import app.signup.SignUpRepository
import com.google.gson.JsonParser
import com.zenterel.core.authentication.UserAuthenticator
import com.zenterel.core.entities.Course
import kotlinx.coroutines.runBlocking
import signin.SignInRepository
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

        val rules = listOf(R.id.fg_sign_up_rb_characters, R.id.fg_sign_up_rb_capital, R.id.fg_sign_up_rb_lowercase, R.id.fg_sign_up_rb_number)
        for ((password, ticked) in listOf("abc1" to listOf(false, false, true, true), "password" to listOf(true, false, true, false),
                "Abcdefg" to listOf(false, true, true, false))) {
            type(R.id.fg_sign_up_et_password, password)
            assertEquals(password, ticked, rules.map { view<RadioButton>(it).isChecked })
            assertTrue(!nextButton().isEnabled)
        }

        type(R.id.fg_sign_up_et_password, "Abcdefg1")
        assertTrue(rules.all { view<RadioButton>(it).isChecked })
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

    @Test
    fun aNewStudentSignsUpAndTheAccountIsCreatedThenConfirmed() {
        toInfo("zoe.durand@valmont.example")

        fillInfoAndSubmit()

        // The new account waits for its e-mail to be confirmed; the app keeps its tokens meanwhile.
        settle { nav.currentDestination?.id == R.id.mailValidationFragment }
        val account = JsonParser.parseString(StubServers.user("zoe.durand@valmont.example")).asJsonObject
        assertEquals("Zoé", account["given_name"].asString)
        assertEquals("sl-master", account["profile"].asJsonObject["study_level_id"].asString)
        assertEquals(listOf("crs-val-info"), account["profile"].asJsonObject["course_ids"].asJsonArray.map { it.asString })
        assertTrue(GlobalContext.get().get<UserAuthenticator>().fetchAuthToken() != null)
        StubServers.confirmEmail("zoe.durand@valmont.example")
        val signIn = runBlocking { GlobalContext.get().get<SignInRepository>().performByPassSignIn("zoe.durand@valmont.example", "Password2026", "public") }
        assertTrue(signIn is Result.Success)
    }

    @Test
    fun anEmailTakenMeanwhileIsToldOnThePersonalInfo() {
        toInfo("zoe.durand@valmont.example")
        runBlocking {
            GlobalContext.get().get<SignUpRepository>().signUp("Zoé", "Durand", "zoe.durand@valmont.example", "Password2027",
                "sch-valmont", 2027, emptyList(), "sl-licence")
        }

        fillInfoAndSubmit()

        val error = view<TextView>(R.id.fragment_signupinfo_tv_error)
        settle { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.signup_email_already_used_message), error.text.toString())
    }

    /** Through the Valmont credentials with a good password to the personal info. */
    private fun toInfo(email: String) {
        toCredentials("valmont", "Université de Valmont")
        type(R.id.fg_sign_up_et_username, email)
        type(R.id.fg_sign_up_et_password, "Password2026")
        nextButton().performClick()
        settle { nav.currentDestination?.id == R.id.signUpInfoFragment }
    }

    /** Names and year typed; the study level and course handed back as their pickers do; then submitted. */
    private fun fillInfoAndSubmit() {
        type(R.id.first_name_input, "Zoé")
        type(R.id.last_name_input, "Durand")
        type(R.id.graduation_year_input, "2027")
        val info = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        info.parentFragmentManager.setFragmentResult("requestStudyLevel",
            bundleOf("studyLevelResult" to AvailableStudyLevel("sl-master", "Bac+5 (Master, diplôme d'ingénieur)", null)))
        activity.supportFragmentManager.setFragmentResult("requestCourse", bundleOf("courseResult" to Course("crs-val-info", "Master Informatique")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Bac+5 (Master, diplôme d'ingénieur)", view<TextView>(R.id.study_level_text).text.toString())
        view<View>(R.id.submit_button).findViewById<View>(R.id.button)!!.performClick()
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
