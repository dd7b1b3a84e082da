/*
 * Exercises the profile editing screens of MainActivity under Robolectric against the stub
 * servers: the edit-profile form with its study level, graduation year, school and country
 * pickers, the language list and editor, and the company search sheet. Each test signs a student
 * in, navigates straight to the screen in the profile graph and drives its views and bottom
 * sheets. It then checks what was saved by reloading the profile through ProfileRepository,
 * polling with awaitValue. Koin is read through a getter because sign-in starts a new global
 * context for every test and stopKoin ends it afterwards.
 */
package profile

import android.os.Looper
import androidx.lifecycle.LiveData
import app.api.Result
import com.zenterel.core.entities.profile.Location
import app.profile.Language
import com.zenterel.core.entities.profile.LanguageLevel
import com.zenterel.profile.editing.EditProfileFragment
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.databinding.ProfileFormBinding
import com.zenterel.core.entities.company.CompanyDetail
import com.zenterel.experience.form.companies.BottomSheetCompaniesFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.koin.core.parameter.parametersOf
import user.profile.ProfileRepository
import stubs.server.StubServers
import testing.signInLea
import testing.mainActivity
import testing.awaitValue
import android.widget.TextView
import androidx.core.os.bundleOf
import com.zenterel.sharedcomponents.profile.studylevel.StudyLevelPickerFragment
import com.zenterel.sharedcomponents.profile.studylevel.CountryPickerFragment
import studylevel.CountryInfo
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.R
import android.view.View
import android.widget.RadioButton
import androidx.core.view.children
import app.profile.language.LanguagePickerSheet
import com.zenterel.profile.languages.BottomSheetLevelPicker
import testing.tap
import com.shawnlin.numberpicker.NumberPicker
import app.savedjob.ui.YearPickerDialogFragment
import app.school.dialog.SchoolDialogFragment
import android.widget.EditText
import java.time.Duration

/** The profile jobs, through the ViewModels as the app's Koin joins them, for a user signed in on the stubs. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    /**
     * A getter rather than a stored value, so each read returns the global context of the running
     * test.
     */
    private val koin get() = GlobalContext.get()

    @Before
    fun signIn() = runBlocking {
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    /** Runs the main looper until the live data holds a value that passes the check. */
    private fun <T> LiveData<T>.awaitValue(check: (T) -> Boolean = { true }): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value?.let { if (check(it)) return it }
            check(System.currentTimeMillis() < deadline) { "no value; last: $value" }
            Thread.sleep(10)
        }
    }

    /**
     * Each read refreshes the profile from the stubs, so polling it inside awaitValue sees a save
     * once the backend holds it; the cast throws if the refresh does not succeed.
     */
    private val profile get() = runBlocking { (koin.get<ProfileRepository>().refreshProfile() as Result.Success).data }

    /** The edit profile screen, opened in the profile tab's graph as the profile header's action opens it. */
    private fun editProfile(): Pair<MainActivity, ProfileFormBinding> {
        val activity = mainActivity().get()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // Navigates to the profile graph, then to the edit screen, without going through the
        // profile header.
        activity.getNavController().navigate(R.id.profile_nav_graph)
        activity.getNavController().navigate(R.id.editProfileFragment)
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        // Waits until the binding is filled from the loaded profile and the study level field is
        // enabled, so every test starts from a settled form.
        val form = awaitValue { navHost.childFragmentManager.fragments.filterIsInstance<EditProfileFragment>().firstOrNull()?.binding
            ?.takeIf { it.fgEditProfileEtLastname.text.toString() == "Martin" && it.fgEditProfileEtStudyLevel.isEnabled } }
        return activity to form
    }

    /** Her first name typed as "Léna", the field then left for the last name's. */
    private fun firstNameChanged(form: ProfileFormBinding) {
        // Focus then moves to the last name so the first-name field loses focus, as a user leaving
        // it would.
        form.fgEditProfileEtFirstname.requestFocus()
        form.fgEditProfileEtFirstname.setText("Léna")
        form.fgEditProfileEtLastname.requestFocus()
    }

    @Test
    fun editingTheNameStudyLevelAndGraduationYearIsSavedOnTheStub() {
        val (activity, form) = editProfile()
        assertEquals("Léa", form.fgEditProfileEtFirstname.text.toString())
        // With nothing changed, the save button is not clickable.
        assertEquals(false, form.fgEditProfileBtConfirm.isClickable)

        firstNameChanged(form)
        form.fgEditProfileEtStudyLevel.tap()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        // The study level picker is a dialog fragment in the nav host; its list is polled until
        // all 4 levels are bound.
        val list = awaitValue { navHost.childFragmentManager.fragments.filterIsInstance<StudyLevelPickerFragment>().firstOrNull()
            ?.dialog?.findViewById<RecyclerView>(R.id.study_level_picker_list)?.takeIf { it.childCount == 4 } }
        val names = (0 until 4).map { (list.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Bac+2 (BTS, DUT)", "Bac+3 (Licence, Bachelor)", "Bac+5 (Master, diplôme d'ingénieur)", "Doctorat"), names)
        // Picking the second level fills the field and makes save clickable, since the form now
        // differs.
        list.getChildAt(1).tap()
        awaitValue { form.takeIf { it.fgEditProfileEtStudyLevel.text.toString() == "Bac+3 (Licence, Bachelor)" && it.fgEditProfileBtConfirm.isClickable } }
        // The graduation year picked in the year picker, turned to 2028 and confirmed
        form.fgEditProfileEtGraduation.tap()
        // The year picker is added to the activity's own fragment manager, not the nav host's.
        val years = awaitValue { activity.supportFragmentManager.fragments.filterIsInstance<YearPickerDialogFragment>().firstOrNull()?.dialog }
        // Waits until the number picker shows its starting value of 2027, then sets 2028 before
        // confirming.
        awaitValue { years.findViewById<NumberPicker>(R.id.year_picker_dialog_picker)?.takeIf { it.value == 2027 } }.value = 2028
        years.findViewById<View>(R.id.year_picker_dialog_bn)!!.tap()
        awaitValue { form.fgEditProfileEtGraduation.text.toString().takeIf { it == "2028" } }

        form.fgEditProfileBtConfirm.tap()
        // Polls the refreshed profile until both the new name and the new year are stored.
        awaitValue { profile.takeIf { it.fullName == "Léna Martin" && it.yearOfGraduation == 2028 } }
        // The chosen level is read back by its id from the repository.
        assertEquals("sl-licence", awaitValue { runBlocking { (koin.get<ProfileRepository>().getStudyLevel() as Result.Success).data.id }.takeIf { it == "sl-licence" } })
    }

    @Test
    fun aSchoolWithCoursesPickedAfterOneWithoutShowsTheCourseFieldAgain() {
        val (activity, form) = editProfile()
        // A school without courses first, then one with, so the second pass checks that the course
        // field shows again after being hidden.
        for ((typed, school, hasCourses) in listOf(Triple("self", "self_taught", false), Triple("morlaix", "Institut des Sciences Appliquées de Morlaix", true))) {
            form.fgEditProfileEtSchool.tap()
            val sheet = awaitValue { activity.supportFragmentManager.fragments.filterIsInstance<SchoolDialogFragment>().firstOrNull()?.dialog }
            sheet.findViewById<EditText>(R.id.search_field)!!.setText(typed)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the search waits for typing to pause
            // Taps the result row whose text is the expected school once the delayed search has
            // filled the list.
            awaitValue { sheet.findViewById<RecyclerView>(R.id.results_list)?.children?.firstOrNull { (it as TextView).text == school } }.tap()
            awaitValue { form.takeIf { it.fgEditProfileEtSchool.text.toString() == school } }
            // The school name is the assertion's message; the course field must be shown exactly
            // when the school has courses.
            assertEquals(school, hasCourses, form.fgEditProfileTilCourse.isShown)
        }
    }

    @Test
    fun theToolbarsDoneSavesTheFormAsSaveDoes() {
        val (activity, form) = editProfile()
        firstNameChanged(form)
        // Waits for the form to register the change before using the toolbar's done action.
        awaitValue { form.fgEditProfileBtConfirm.takeIf { it.isClickable } }

        // The toolbar's done action must save just as the form's button does, checked by the
        // stored full name.
        activity.findViewById<View>(R.id.action_done)!!.tap()
        awaitValue { profile.takeIf { it.fullName == "Léna Martin" } }
    }

    @Test
    fun anEmptyLastNameShowsTheFieldsErrorAndCannotBeSaved() {
        val (_, form) = editProfile()
        firstNameChanged(form)
        awaitValue { form.fgEditProfileBtConfirm.takeIf { it.isClickable } }

        // Clearing the last name and moving focus away makes the form check that field.
        form.fgEditProfileEtLastname.setText("")
        form.fgEditProfileEtFirstname.requestFocus()

        // The field's error is polled until set, then save must turn unclickable.
        awaitValue { form.fgEditProfileTilLastname.error }
        assertEquals(false, awaitValue { form.fgEditProfileBtConfirm.isClickable.takeIf { !it } })
    }

    @Test
    fun theCountryPickerListsHerCountryOnceKeepsHerLevelForItAndFindsAnotherByName() {
        val (activity, form) = editProfile()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        // Opens the country sheet, checks the current country is listed first, then types part of
        // a name; once the filtered rows all contain it case-insensitively, it expects a single
        // row with the full name and taps it.
        fun pick(typed: String, name: String) {
            form.fgEditProfileEtCountry.tap()
            val sheet = awaitValue { navHost.childFragmentManager.fragments.filterIsInstance<CountryPickerFragment>().firstOrNull()?.dialog }
            val list = awaitValue { sheet.findViewById<RecyclerView>(R.id.rv)?.takeIf { it.childCount > 0 } }
            assertEquals("France", (list.getChildAt(0) as TextView).text.toString()) // hers first
            sheet.findViewById<TextView>(R.id.country_et)!!.text = typed
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)) // the search waits for typing to pause
            // Rows are taken only when non-empty and all matching, so the unfiltered list shown
            // before the search runs is not read.
            val rows = awaitValue { list.children.map { (it as TextView).text.toString() }.toList().takeIf { it.isNotEmpty() && it.all { it.contains(typed, true) } } }
            assertEquals(listOf(name), rows)
            list.getChildAt(0).tap()
            awaitValue { form.fgEditProfileEtCountry.text.toString().takeIf { it == name } }
        }
        val level = "Bac+5 (Master, diplôme d'ingénieur)"
        // The level the form starts with, checked before any country is picked.
        assertEquals(level, form.fgEditProfileEtStudyLevel.text.toString())

        // her own country again: her level and course stay, and there is nothing to save
        pick("fran", "France")
        assertEquals(listOf(level, "Master Informatique"), listOf(form.fgEditProfileEtStudyLevel, form.fgEditProfileEtCourse).map { it.text.toString() })
        assertEquals(false, form.fgEditProfileBtConfirm.isClickable)
        // another country's levels are others: hers and the course are to be picked again
        pick("ital", "Italy")
        // After another country is picked, both fields read empty.
        assertEquals(listOf("", ""), listOf(form.fgEditProfileEtStudyLevel, form.fgEditProfileEtCourse).map { it.text.toString() })
    }

    @Test
    fun aLanguageAddedChangedAndDeletedIsSaved() {
        val activity = mainActivity().get()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        // Returns the first shown view with that id in any of the nav host's fragment views,
        // polling until one exists; hidden views are skipped.
        fun <T : View> view(id: Int) = awaitValue { navHost.childFragmentManager.fragments.firstNotNullOfOrNull { it.view?.findViewById<T>(id)?.takeIf { it.isShown } } }
        fun openList(): RecyclerView {
            activity.getNavController().navigate(R.id.profile_nav_graph)
            // Opens the list with the flag saying the profile already has languages.
            activity.getNavController().navigate(R.id.languageListFragment, bundleOf("isLanguageListEmpty" to false))
            return view(R.id.language_list_rv)
        }
        fun row(list: RecyclerView, title: String) = awaitValue { list.children.firstOrNull { it.findViewById<TextView>(R.id.view_card_language_item_title)!!.text == title } }
        // Opens the level sheet from the editor, taps the radio button with the given id and
        // validates the sheet.
        fun pickLevel(button: Int) {
            view<View>(R.id.fg_add_language_et_level).tap()
            val sheet = awaitValue { navHost.childFragmentManager.fragments.filterIsInstance<BottomSheetLevelPicker>().firstOrNull()?.dialog }
            sheet.findViewById<RadioButton>(button)!!.tap()
            sheet.findViewById<View>(R.id.level_picker_bt_validate)!!.tap()
        }
        // Polls the refreshed profile until its languages equal the list, order included, then
        // asserts them.
        fun saved(languages: List<Language>) = assertEquals(languages, awaitValue { profile.languages.takeIf { it == languages } })

        // added from the list: the language found by name in the picker, its level from the level sheet
        row(openList(), "English")
        view<View>(R.id.language_list_bt_add).tap()
        view<View>(R.id.fg_add_language_et_language).tap()
        val picker = awaitValue { activity.supportFragmentManager.fragments.filterIsInstance<LanguagePickerSheet>().firstOrNull()?.dialog }
        // The typed fragment must narrow the picker to exactly one language before it is tapped.
        picker.findViewById<TextView>(R.id.bottom_sheet_et_language)!!.text = "spani"
        val found = awaitValue { picker.findViewById<RecyclerView>(R.id.bottom_sheet_rv_language)?.takeIf { it.childCount == 1 } }
        found.getChildAt(0).tap()
        awaitValue { view<TextView>(R.id.fg_add_language_et_language).takeIf { it.text.toString() == "Spanish" } }
        pickLevel(R.id.level_picker_rb_level_1)
        awaitValue { view<TextView>(R.id.fg_add_language_et_level).takeIf { it.text.toString() == "Limited working" } }
        awaitValue { view<View>(R.id.fg_add_language_btn_next_step).takeIf { it.isEnabled } }.tap() // once the editor has the profile
        // The new language is appended after the existing one.
        saved(listOf(Language("en", LanguageLevel.PROFESSIONAL), Language("es", LanguageLevel.LIMITED)))
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } } // a language added leads home

        // another language opens at its own level, not the one picked last, and a save untouched changes nothing
        row(openList(), "English").tap()
        awaitValue { view<TextView>(R.id.fg_add_language_et_level).takeIf { it.text.toString() == "Professional working" } }
        awaitValue { view<View>(R.id.fg_add_language_btn_next_step).takeIf { it.isEnabled } }.tap()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.languageListFragment } }
        // Saving English unchanged still moves it to the end of the list.
        saved(listOf(Language("es", LanguageLevel.LIMITED), Language("en", LanguageLevel.PROFESSIONAL))) // the one saved goes last

        // a level picked and left by Back is saved for none: English stays, and Spanish opens at its own level
        row(view(R.id.language_list_rv), "English").tap()
        awaitValue { view<TextView>(R.id.fg_add_language_et_level).takeIf { it.text.toString() == "Professional working" } }
        pickLevel(R.id.level_picker_rb_level_4)
        awaitValue { view<TextView>(R.id.fg_add_language_et_level).takeIf { it.text.toString() == "Native or bilingual" } }
        // Back leaves the editor without saving the level picked; Spanish is then opened to check
        // it kept its stored level.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.languageListFragment } }

        // changed: its row opens it in the editor
        row(openList(), "Spanish").tap()
        awaitValue { view<TextView>(R.id.fg_add_language_et_language).takeIf { it.text.toString() == "Spanish" } }
        assertEquals("Limited working", view<TextView>(R.id.fg_add_language_et_level).text.toString())
        pickLevel(R.id.level_picker_rb_level_4)
        awaitValue { view<TextView>(R.id.fg_add_language_et_level).takeIf { it.text.toString() == "Native or bilingual" } }
        awaitValue { view<View>(R.id.fg_add_language_btn_next_step).takeIf { it.isEnabled } }.tap()
        // Changing Spanish's level saves it and moves it last.
        saved(listOf(Language("en", LanguageLevel.PROFESSIONAL), Language("es", LanguageLevel.NATIVE)))
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.languageListFragment } } // a change goes back

        // deleted from the editor, opened at once from the list the change went back to, at its new level
        row(view(R.id.language_list_rv), "Spanish").tap()
        awaitValue { view<TextView>(R.id.fg_add_language_et_level).takeIf { it.text.toString() == "Native or bilingual" } }
        // Delete is tapped as soon as it is enabled, and only English remains saved.
        awaitValue { view<View>(R.id.fg_add_language_btn_delete).takeIf { it.isEnabled } }.tap() // as soon as it can
        saved(listOf(Language("en", LanguageLevel.PROFESSIONAL)))
    }

    @Test
    fun theCompanyFieldSuggestsTheStubsCompaniesAndGivesTheOnePicked() {
        val activity = mainActivity().get()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!
        // Filled by the fragment result listener when the sheet returns a company.
        var picked: CompanyDetail? = null
        // The listener sits on the nav host's child fragment manager, which hosts the sheet, and
        // is tied to the activity's lifecycle; getParcelable with a class is the typed form added
        // in Android 13.
        navHost.childFragmentManager.setFragmentResultListener("request_company", activity) { _, bundle ->
            picked = bundle.getParcelable("company_result", CompanyDetail::class.java)
        }
        activity.getNavController().navigate(R.id.profile_nav_graph)
        activity.getNavController().navigate(R.id.bottomSheetCompaniesFragment)
        val sheet = awaitValue { navHost.childFragmentManager.fragments.filterIsInstance<BottomSheetCompaniesFragment>().firstOrNull()?.dialog }

        sheet.findViewById<TextView>(R.id.companies_et)!!.text = "loire"
        // Typing narrows the suggestions; the list is polled until it holds 2 rows.
        val list = awaitValue { sheet.findViewById<RecyclerView>(R.id.rv)?.takeIf { it.childCount == 2 } }
        // the words typed come first when no company has that exact name
        val names = list.children.map { it.findViewById<TextView>(R.id.company_name)!!.text.toString() }.toList()
        // The typed words come first, then the stub company whose name contains them.
        assertEquals(listOf("loire", "Banque de la Loire"), names)
        list.getChildAt(1).tap()
        // Tapping that row sends the company back through the fragment result, which the listener
        // stores in picked.
        assertEquals("Banque de la Loire", awaitValue { picked }.name)
    }
}
