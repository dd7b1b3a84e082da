/*
 * Drives the sign-up screens of the running app under Robolectric. Each test turns the sign-up
 * toggle on through the stub servers, waits until the toggle client sees it, starts the app and
 * taps the landing's sign-up button. Helpers chain the steps: throughTutorial reaches the school
 * choice, chooseSchool and toCredentials reach the credentials form, toInfo reaches the personal
 * info form, and fillInfoAndSubmit submits it. Every step taps as a user would and then waits
 * through settle, which idles the main looper in 50 ms clock steps until a condition holds or 20
 * seconds pass.
 */
package signup

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.core.entities.School
import androidx.viewpager2.widget.ViewPager2
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import app.api.Result
import app.deeplink.DeeplinkViewModel
import com.zenterel.sharedcomponents.coursedialog.CoursesDialog
import com.zenterel.sharedcomponents.coursedialog_simple_selection.SimpleCourseDialog
import com.zenterel.sharedcomponents.profile.studylevel.CountryPickerFragment
import com.zenterel.sharedcomponents.profile.studylevel.StudyLevelPickerFragment
import app.signup.SignUpRepository
import com.google.gson.JsonParser
import com.zenterel.core.authentication.UserAuthenticator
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
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServers
import testing.awaitValue
import testing.mainActivity
import unleash.toggles.ToggleClient
import testing.tap

/** Sign-up from the start: the flag shows the landing's sign-up button, and each test goes on from there. */
@RunWith(RobolectricTestRunner::class)
class SignUpScreensTest {
    /**
     * Set in start(); tests use the controller for pause, resume and new intents.
     */
    private lateinit var host: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @Before
    fun start() {
        StubServers.start()
        StubServers.reset()
        // The toggle is set on the stubs and then awaited on the toggle client, so the app starts
        // only once the flag it reads is on.
        StubServers.toggle("signup_activated", "true")
        val flags = GlobalContext.get().get<ToggleClient>(named("abTesting"))
        // The value is null until the flag is enabled, so the wait lasts until the client reports
        // it on.
        awaitValue { flags.isEnabled("signup_activated", false).takeIf { it } }
        host = mainActivity()
        activity = host.get()
        nav = activity.getNavController()
        settle { nav.currentDestination?.id == R.id.landingFragment }
        // The button must be visible here, and the toggle is what shows it.
        assertEquals(View.VISIBLE, view<View>(R.id.fragment_landing_bn_sign_up).visibility)
        click(R.id.fragment_landing_bn_sign_up)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun theTutorialsLastPageLeadsToTheSchoolChoice() {
        settle { nav.currentDestination?.id == R.id.signupTutoFragment }
        // The tutorial has 4 pages, and its button stays hidden until the last one.
        assertEquals(4, view<ViewPager2>(R.id.fg_sign_up_tuto_rv).adapter!!.itemCount)
        assertEquals(View.GONE, view<View>(R.id.fg_sign_up_tuto_bt).visibility)

        throughTutorial()
    }

    @Test
    fun aSchoolFoundBySearchIsTakenToTheCredentials() {
        throughTutorial()
        // Next stays disabled until a school is chosen.
        assertTrue(!view<View>(R.id.fg_school_choice_bt_next).isEnabled)

        chooseSchool("valmont", "Université de Valmont")

        click(R.id.fg_school_choice_bt_next)
        settle { nav.currentDestination?.id == R.id.signUpCredentialsFragment }
        // The chosen school travels as a navigation argument and is read back with its domain
        // list.
        val school = nav.currentBackStackEntry!!.arguments!!.getParcelable<School>("schoolSelected")!!
        assertEquals(listOf("valmont.example"), school.ccDomainNames)
    }

    @Test
    fun nextWaitsForEveryPasswordRule() {
        toCredentials("valmont", "Université de Valmont")
        assertTrue(view<TextView>(R.id.fg_sign_up_tv_cc_domain).text.contains("valmont.example"))
        type(R.id.fg_sign_up_et_username, "zoe.durand@valmont.example")

        // The radio buttons are ordered length, capital, lowercase, digit, matching the flags in
        // each expected list.
        val rules = listOf(R.id.fg_sign_up_rb_characters, R.id.fg_sign_up_rb_capital, R.id.fg_sign_up_rb_lowercase, R.id.fg_sign_up_rb_number)
        // Each case breaks at least one rule. 'abc1' has lowercase and a digit but only 4
        // characters and no capital; 'password' has 8 characters and lowercase only; 'Abcdefg' has
        // a capital and lowercase but no digit and 7 characters. So the length rule is met at 8
        // and not at 7.
        for ((password, ticked) in listOf("abc1" to listOf(false, false, true, true), "password" to listOf(true, false, true, false),
                "Abcdefg" to listOf(false, true, true, false))) {
            type(R.id.fg_sign_up_et_password, password)
            // The password is the assertion's message, so a failure names the case.
            assertEquals(password, ticked, rules.map { view<RadioButton>(it).isChecked })
            assertTrue(!nextButton().isEnabled)
        }

        // One digit added to the last case gives 8 characters with all four rules met.
        type(R.id.fg_sign_up_et_password, "Abcdefg1")
        assertTrue(rules.all { view<RadioButton>(it).isChecked })
        assertTrue(nextButton().isEnabled)
    }

    @Test
    fun anEmailTakenOrOutsideTheSchoolsDomainsOpensTheVerificationSheet() {
        toCredentials("valmont", "Université de Valmont")
        // One address already has an account and the other is outside the school's domain. Both
        // lead to the verification sheet, which is closed again so each round starts from the
        // credentials form.
        for (email in listOf("lea.martin@valmont.example", "zoe.durand@mail.example")) {
            type(R.id.fg_sign_up_et_username, email)
            type(R.id.fg_sign_up_et_password, "Password2026")
            tap(nextButton())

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
        // The stub's stored user is read back as JSON to check what the submitted form sent.
        val account = JsonParser.parseString(StubServers.user("zoe.durand@valmont.example")).asJsonObject
        assertEquals("Zoé", account["given_name"].asString)
        assertEquals("sl-master", account["profile"].asJsonObject["study_level_id"].asString)
        assertEquals(listOf("crs-val-info"), account["profile"].asJsonObject["course_ids"].asJsonArray.map { it.asString })
        assertTrue(GlobalContext.get().get<UserAuthenticator>().fetchAuthToken() != null)
        // Confirmed on the stubs while the app is still on the validation screen.
        StubServers.confirmEmail("zoe.durand@valmont.example")
        // Back from the mail app she goes on to the job criteria, where the main screen, told of her, leaves her; a
        // notification tapped then opens its screen at once.
        host.pause().resume()
        settle { nav.currentDestination?.id == R.id.contractCriteriaFragment }
        // Once the deeplink view model holds a current job, the destination is asserted again,
        // showing that learning of the user did not move the screen off the criteria.
        settle { activity.getViewModel<DeeplinkViewModel>().currentJob != null }
        assertEquals(R.id.contractCriteriaFragment, nav.currentDestination?.id)
        host.newIntent(Intent(activity, MainActivity::class.java).putExtra("click-action", "companyapp://events"))
        settle { nav.currentDestination?.id == R.id.eventListFragment }
        // The new password signs in, so the account is usable.
        val signIn = runBlocking { GlobalContext.get().get<SignInRepository>().performByPassSignIn("zoe.durand@valmont.example", "Password2026", "public") }
        assertTrue(signIn is Result.Success)
    }

    @Test
    fun anEmailTakenMeanwhileIsToldOnThePersonalInfo() {
        toInfo("zoe.durand@valmont.example")
        // The same address is registered directly through the repository after the credentials
        // step has passed, so only the final submit can find it taken.
        runBlocking {
            GlobalContext.get().get<SignUpRepository>().signUp("Zoé", "Durand", "zoe.durand@valmont.example", "Password2027",
                "sch-valmont", 2027, emptyList(), "sl-licence")
        }

        fillInfoAndSubmit()

        val error = view<TextView>(R.id.fragment_signupinfo_tv_error)
        settle { error.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.signup_email_already_used_message), error.text.toString())
    }

    @Test
    fun aLastNameThatIsNoNameIsMarkedOnceItsFieldIsLeft() {
        toInfo("zoe.durand@valmont.example")
        val lastName = view<TextInputLayout>(R.id.fragment_signupinfo_til_lastname)

        // A digit in the last name marks the field once focus moves on, as typeNames does; a plain
        // name clears the mark.
        typeNames("Zoé", "Durand2", "2027")
        assertTrue(lastName.error != null)

        typeNames("Zoé", "Durand", "2027")
        assertEquals(null, lastName.error)
    }

    /** Through the Valmont credentials with a good password to the personal info. */
    private fun toInfo(email: String) {
        toCredentials("valmont", "Université de Valmont")
        type(R.id.fg_sign_up_et_username, email)
        type(R.id.fg_sign_up_et_password, "Password2026")
        // tap rather than click, since nextButton is the inner button view of the step control.
        tap(nextButton())
        settle { nav.currentDestination?.id == R.id.signUpInfoFragment }
    }

    @Test
    fun aSelfTaughtStudentPicksTheSchoolsCountryThenTheStudyLevelAndSignsUp() {
        throughTutorial()
        click(R.id.fg_school_choice_self_taught_bt)
        settle { nav.currentDestination?.id == R.id.signUpCredentialsFragment }
        type(R.id.fg_sign_up_et_username, "noah.garcia@mail.example")
        type(R.id.fg_sign_up_et_password, "Password2026")
        tap(nextButton())
        settle { nav.currentDestination?.id == R.id.signUpInfoFragment }
        // No course to choose, and no country known for the school.
        assertEquals(View.GONE, view<View>(R.id.courses_layout).visibility)
        assertEquals("", view<TextView>(R.id.school_country_edit_text).text.toString())
        // The study level waits for the country, whose levels it lists.
        settle { !view<View>(R.id.study_level_edit_text).isEnabled }
        typeNames("Noah", "Garcia", "2029")

        // Typing 'fran' filters the sheet, and France is then picked.
        pickCountry("fran", "France")
        // A country alone does not enable submit while the level is missing.
        assertTrue(!submitButton().isEnabled)
        click(R.id.study_level_edit_text)
        pick(sheet<StudyLevelPickerFragment>().findViewById(R.id.study_level_picker_list)!!, "Bac+2 (BTS, DUT)")
        settle { submitButton().isEnabled }
        // The same country again keeps her level, in its field and the line under the form; another drops it, and so
        // does coming back.
        pickCountry("fran", "France")
        assertEquals(listOf("Bac+2 (BTS, DUT)", "Bac+2 (BTS, DUT)"), listOf(R.id.study_level_edit_text, R.id.study_level_text).map { view<TextView>(it).text.toString() })
        assertTrue(submitButton().isEnabled)
        pickCountry("belg", "Belgium")
        assertEquals(listOf("", ""), listOf(R.id.study_level_edit_text, R.id.study_level_text).map { view<TextView>(it).text.toString() })
        assertTrue(!submitButton().isEnabled)
        pickCountry("fran", "France")
        assertTrue(!submitButton().isEnabled)
        click(R.id.study_level_edit_text)
        pick(sheet<StudyLevelPickerFragment>().findViewById(R.id.study_level_picker_list)!!, "Bac+3 (Licence, Bachelor)")
        settle { submitButton().isEnabled }
        tap(submitButton())

        settle { nav.currentDestination?.id == R.id.mailValidationFragment }
        val account = JsonParser.parseString(StubServers.user("noah.garcia@mail.example")).asJsonObject
        assertEquals("Garcia", account["family_name"].asString)
        assertEquals("sl-licence", account["profile"].asJsonObject["study_level_id"].asString)
        assertEquals(2029, account["profile"].asJsonObject["year_of_graduation"].asInt)
    }

    @Test
    fun aSchoolWithSeveralCoursesOffersThemAllOnTheForm() {
        toCredentials("morlaix", "Institut des Sciences Appliquées de Morlaix")
        type(R.id.fg_sign_up_et_username, "camille.leroy@insa-morlaix.example")
        type(R.id.fg_sign_up_et_password, "Password2026")
        tap(nextButton())
        settle { nav.currentDestination?.id == R.id.signUpInfoFragment }

        click(R.id.courses_input)
        val courses = sheet<CoursesDialog>()
        val list = courses.findViewById<RecyclerView>(R.id.bottom_sheet_with_button_rv_autocomplete)!!
        val titles = listOf("Génie Mécanique", "Informatique et Réseaux")
        // Waits until the dialog lists exactly these two titles in this order, read from the rows
        // shown.
        settle { list.children.map { it.findViewById<TextView>(R.id.drop_down_checkable_tv_title)!!.text.toString() }.toList() == titles }
        // Every row is tapped to check it, then confirm closes the sheet.
        list.children.forEach { tap(it) }
        tap(courses.findViewById(R.id.bottom_sheet_with_button_btn_confirm)!!)

        // The field joins the chosen titles with ' | '.
        settle { view<TextView>(R.id.courses_input).text.toString() == "Génie Mécanique | Informatique et Réseaux" }
    }

    /** Names and year typed, each name's field left; the country is the school's; the study level and course picked
     * with their pickers; then submitted. */
    private fun fillInfoAndSubmit() {
        typeNames("Zoé", "Durand", "2027")
        assertEquals("France", view<TextView>(R.id.school_country_edit_text).text.toString())
        // Names and country are not enough to enable submit.
        assertTrue(!submitButton().isEnabled)

        click(R.id.study_level_edit_text)
        pick(sheet<StudyLevelPickerFragment>().findViewById(R.id.study_level_picker_list)!!, "Bac+5 (Master, diplôme d'ingénieur)")
        assertEquals("Bac+5 (Master, diplôme d'ingénieur)", view<TextView>(R.id.study_level_text).text.toString())
        // Submit is still disabled with the level chosen; the course is the last missing field.
        assertTrue(!submitButton().isEnabled)
        click(R.id.courses_input)
        pick(sheet<SimpleCourseDialog>().findViewById(R.id.course_search_rv)!!, "Master Informatique")
        assertEquals("Master Informatique", view<TextView>(R.id.courses_input).text.toString())

        // Submit may be enabled only after the picker closes, hence the wait rather than an
        // assertion.
        settle { submitButton().isEnabled }
        tap(submitButton())
    }

    /** The country whose name starts with [typed] picked from the country field's sheet. */
    private fun pickCountry(typed: String, name: String) {
        click(R.id.school_country_edit_text)
        val countries = sheet<CountryPickerFragment>()
        // Setting the text filters the list, and pick then waits for the matching row.
        countries.findViewById<TextView>(R.id.country_et)!!.text = typed
        pick(countries.findViewById(R.id.rv)!!, name)
        assertEquals(name, view<TextView>(R.id.school_country_edit_text).text.toString())
    }

    /** The names typed, each field left for the next, then the graduation year. */
    private fun typeNames(first: String, last: String, year: String) {
        for ((id, text) in listOf(R.id.first_name_input to first, R.id.last_name_input to last, R.id.graduation_year_input to year)) {
            // Focus moves into each field before typing, so the previous field loses focus, which
            // is when its check runs.
            view<View>(id).requestFocus()
            type(id, text)
        }
    }

    /** The picker sheet of type [T] the form opened, once its view is up. */
    private inline fun <reified T : DialogFragment> sheet(): android.app.Dialog {
        // Picker sheets are shown as children of the nav host, so they are sought in its child
        // fragment manager.
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        var dialog: android.app.Dialog? = null
        // The lambda stores what it finds, so the loop both waits and captures the dialog; it
        // stays null while the fragment or its dialog is not yet created.
        settle { dialog = navHost.childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()?.dialog; dialog != null }
        return dialog!!
    }

    /** Taps the row of [list] that reads [text], once it shows, and waits for the sheet to close. */
    private fun pick(list: RecyclerView, text: String) {
        // Rows are matched on all their shown texts joined with spaces.
        settle { list.children.any { it.texts() == text } }
        tap(list.children.first { it.texts() == text })
        // A detached list means the sheet closed after the pick.
        settle { !list.isAttachedToWindow }
    }

    /**
     * A TextView gives its own text, and a group joins the texts of its shown children with
     * spaces, recursively; any other view gives an empty string. For a row with a shown title
     * 'France' and a hidden subtitle, the result is 'France'.
     */
    private fun View.texts(): String =
        if (this is TextView) text.toString() else (this as? ViewGroup)?.children?.filter { it.isShown }?.joinToString(" ") { it.texts() }.orEmpty()

    /**
     * The submit control wraps the real button, so taps and enabled checks go to the inner view.
     */
    private fun submitButton(): View = view<View>(R.id.submit_button).findViewById(R.id.button)!!

    private fun throughTutorial() {
        settle { nav.currentDestination?.id == R.id.signupTutoFragment }
        // Jumps to the last page (index 3 of 4) instead of swiping.
        view<ViewPager2>(R.id.fg_sign_up_tuto_rv).currentItem = 3
        // The button appears only on that page.
        settle { view<View>(R.id.fg_sign_up_tuto_bt).visibility == View.VISIBLE }
        click(R.id.fg_sign_up_tuto_bt)
        settle { nav.currentDestination?.id == R.id.schoolChoiceFragment }
    }

    /** Opens the school search from the field, types [query] and picks the school named [name] (SearchSchools). */
    private fun chooseSchool(query: String, name: String) {
        click(R.id.fg_school_choice_et_school)
        // The school search opens as a tagged dialog fragment on the activity's own manager, not
        // the nav host's.
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetSchoolFragment") as DialogFragment
        settle { sheet.view != null }
        sheet.requireView().findViewById<EditText>(R.id.search_field)!!.setText(query)
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.results_list)!!
        // Results arrive after the search's debounce and its network call, which settle moves the
        // clock through.
        settle { list.childCount > 0 }
        // Each row is a TextView holding a school name, and the row with exactly this name is
        // taken.
        val row = list.children.first { (it as TextView).text.toString() == name }
        tap(row)
        // The sheet counts as closed once it has no dialog or is no longer added.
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
        // The field must be a TextInputEditText. The looper is idled so any work the change posts
        // runs before the next step.
        view<TextInputEditText>(id).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(id: Int) = tap(view(id))

    /** Taps [view] as a user can: only when it is shown and enabled. */
    private fun tap(view: View) {
        // Idled afterwards so the click's posted effects, such as navigation, run before the
        // caller checks.
        view.tap()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Fails with a NullPointerException when the id is not among the activity's current views.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    /** Lets the main thread and the network calls run until the condition holds. */
    private fun settle(condition: () -> Boolean) {
        // A 20 second wall-clock limit, separate from the Robolectric clock that idleFor advances.
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // The clock moves too, for the delays the screens wait (the school search's debounce).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The condition is checked after each step, so even a condition that already holds
            // costs one 50 ms step.
            if (condition()) return
            // On timeout the message names the current destination's label, or its id when it has
            // no label.
            assertTrue("timed out; at ${nav.currentDestination?.label ?: nav.currentDestination?.id}", System.currentTimeMillis() < end)
            // The real sleep gives background network threads time to answer between steps.
            Thread.sleep(50)
        }
    }
}
