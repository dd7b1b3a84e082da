/*
 * Exercises the profile tab of a Robolectric MainActivity against StubServers for the LEA user. It
 * covers editing the name and picture, the single and multiple course pickers, and listing,
 * opening, editing, deleting and adding experiences. Each test reaches its screen through helpers
 * that wait on the nav host's child fragments, and its assertions read the stored user back from
 * StubServers as text. activity is set by openProfileTab or directly by a test, and must be set
 * before navHost or any helper that reads it is used.
 */
package profile

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import org.junit.Assert.assertTrue
import com.zenterel.experience.form.companies.BottomSheetCompaniesFragment
import com.zenterel.experience.form.contract.ContractTypeBottomSheet
import com.zenterel.experience.datedialog.YearMonthPickerDialogFragment
import androidx.fragment.app.DialogFragment
import android.graphics.drawable.BitmapDrawable
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.status.ProfileCache
import com.zenterel.core.entities.Course
import com.zenterel.experience.form.ExperienceFormFragment
import com.zenterel.experience.list.ExperiencesListFragment
import com.zenterel.profile.editing.EditProfileFragment
import com.zenterel.profile.main.ProfileFragment
import com.zenterel.profile.userpicture.BottomSheetUserPictureFragment
import com.zenterel.sharedcomponents.coursedialog.CoursesDialog
import com.zenterel.sharedcomponents.coursedialog_simple_selection.SimpleCourseDialog
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentExperienceFormBinding
import java.io.File
import java.time.Duration
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowContentResolver
import stubs.server.StubServers
import testing.LEA
import testing.awaitValue
import testing.mainActivity
import testing.signInLea
import testing.tap

/** The profile's header (its name and picture), experiences and course pickers for Léa, from MainActivity's profile tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is decoded and compressed as on a device
class ProfileEditingTest {
    /**
     * Assigned by openProfileTab or by a test calling mainActivity itself; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var activity: MainActivity

    @Before
    fun signIn() = runBlocking {
        // The stub is reset and the cached profile cleared before signing in, so every test starts
        // from the same seeded user.
        StubServers.start()
        StubServers.reset()
        ProfileCache.profile = null
        signInLea(session = true)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    /**
     * A getter, so each read looks up the nav host of whatever activity is assigned at that
     * moment; the !! fails at once if the layout has no nav_host.
     */
    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!

    /** The profile tab opened from the bottom navigation. */
    private fun openProfileTab() {
        activity = mainActivity().get()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // Selecting the bottom navigation item switches tabs as a tap on it would, rather than
        // navigating the graph directly.
        activity.getRootView().selectedItemId = R.id.profile_nav_graph
    }

    /** The list of the profile shown last, once it shows the student's cards. */
    private fun profileList(): RecyclerView = awaitValue {
        // Takes the last resumed ProfileFragment, since the child manager can hold more than one.
        // childCount > 0 waits until at least one card is bound.
        navHost.childFragmentManager.fragments.lastOrNull { it is ProfileFragment && it.isResumed }
            ?.view?.findViewById<RecyclerView>(R.id.rv)?.takeIf { it.childCount > 0 }
    }

    /** The picture sheet, opened from the profile header's picture. */
    private fun pictureSheet(): View {
        // The picture view is looked up inside the list, so this waits until the header card is
        // bound before tapping it.
        awaitValue { profileList().findViewById<View>(R.id.profile_user_pic) }.tap()
        return awaitValue {
            // Only a resumed sheet counts, and the last one is taken, so a sheet still going away
            // from an earlier open is not picked up.
            navHost.childFragmentManager.fragments.filterIsInstance<BottomSheetUserPictureFragment>().lastOrNull { it.isResumed }?.view
        }
    }

    @Test
    fun theHeaderShowsTheNameAndPictureJustSaved() {
        // The decoded bytes are written to a temp .png file, which the provider below serves for
        // every link.
        val png = File.createTempFile("picture", ".png").apply {
            writeBytes(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"))
        }
        // the phone's gallery, which hands the picture on by a content link with its type
        ShadowContentResolver.registerProviderInternal("gallery.example", object : ContentProvider() {
            override fun onCreate() = true
            // getType answers image/png for any link, and openFile opens the same temp file
            // read-only whatever the uri. The remaining operations return null or zero.
            override fun getType(uri: Uri) = "image/png"
            override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(png, ParcelFileDescriptor.MODE_READ_ONLY)
            override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
            override fun insert(uri: Uri, values: ContentValues?) = null
            override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
        }.apply { attachInfo(RuntimeEnvironment.getApplication(), ProviderInfo().apply { authority = "gallery.example" }) })
        openProfileTab()
        // the personal info edited from the header's link: back on the tab, the header names her so
        awaitValue { profileList().findViewById<View>(R.id.profile_edit) }.tap()
        // her first name typed as soon as its field is on: the profile's answer leaves it
        val form = awaitValue { navHost.childFragmentManager.fragments.filterIsInstance<EditProfileFragment>().firstOrNull()?.binding
            ?.takeIf { it.fgEditProfileEtFirstname.isShown && it.fgEditProfileEtFirstname.isEnabled } }
        form.fgEditProfileEtFirstname.requestFocus()
        form.fgEditProfileEtFirstname.setText("Léna")
        form.fgEditProfileEtLastname.requestFocus() // focus left
        // The confirm button is awaited until it is clickable before tapping, since a tap sooner
        // might not be taken.
        awaitValue { form.fgEditProfileBtConfirm.takeIf { it.isClickable } }.tap()
        awaitValue { ProfileCache.profile?.takeIf { it.fullName == "Léna Martin" } } // the app has the saved profile
        // Back leaves the form, and the header name is then read again from the profile list.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitValue { profileList().findViewById<TextView>(R.id.profile_name)?.takeIf { it.text.toString() == "Léna Martin" } }

        // a picture picked: the header shows it at once, and its sheet offers to delete it
        pictureSheet().findViewById<View>(R.id.profile_bottom_sheet_upload_button_title)!!.tap()
        // The picker activity may start after a delay, so it is polled for; its action must be
        // GET_CONTENT.
        val pick = awaitValue { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The returned link points into gallery.example, so reading it goes through the provider
        // registered above.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://gallery.example/picture.png")))
        // The picture reaches the stub as a base64 data URL marked with the png type.
        awaitValue { StubServers.user(LEA).takeIf { it.contains("\"picture_uri\":\"data:image/png;base64,") } }
        awaitValue { profileList().findViewById<ImageView>(R.id.profile_user_pic)?.takeIf { it.drawable is BitmapDrawable } }
        // takeIf turns false into null, so the wait holds until no picture sheet is left. The
        // sheet opened next is then a new one.
        awaitValue { navHost.childFragmentManager.fragments.none { it is BottomSheetUserPictureFragment }.takeIf { it } }
        pictureSheet().findViewById<View>(R.id.profile_bottom_sheet_delete_button_title)!!.tap()
        // Deleting the picture is expected to remove the picture_uri key from the stored user
        // altogether.
        awaitValue { StubServers.user(LEA).takeIf { !it.contains("picture_uri") } }
        // A drawable that is no longer a BitmapDrawable shows the picked picture is no longer
        // drawn in the header.
        awaitValue { profileList().findViewById<ImageView>(R.id.profile_user_pic)?.takeIf { it.drawable !is BitmapDrawable } }
    }

    @Test
    fun theCourseFieldPicksACourseOfTheStudentsSchool() {
        openProfileTab()
        // Here the edit form is reached by navigating to it directly, not through the header link.
        activity.getNavController().navigate(R.id.editProfileFragment)
        // Waits for both the prefilled course and its click listener; a tap made before the
        // listener is set would do nothing.
        val form = awaitValue { navHost.childFragmentManager.fragments.filterIsInstance<EditProfileFragment>().firstOrNull()?.binding
            ?.takeIf { it.fgEditProfileEtCourse.text.toString() == "Master Informatique" && it.fgEditProfileEtCourse.hasOnClickListeners() } }

        form.fgEditProfileEtCourse.tap()
        val sheet = awaitValue { navHost.childFragmentManager.fragments.filterIsInstance<SimpleCourseDialog>().firstOrNull()?.dialog }
        // the courses of Léa's school, from the stub's GetCourses
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the search waits for typing to pause
        // Two courses are expected for this student's school, in the order asserted below.
        val list = awaitValue { sheet.findViewById<RecyclerView>(R.id.course_search_rv)?.takeIf { it.childCount == 2 } }
        val courses = list.children.map { (it as TextView).text.toString() }.toList()
        assertEquals(listOf("Master Informatique", "Licence Économie et Gestion"), courses)
        // The second row is picked, so the saved course_ids should hold only that course's id.
        list.getChildAt(1).tap()

        awaitValue { form.takeIf { it.fgEditProfileEtCourse.text.toString() == "Licence Économie et Gestion" && it.fgEditProfileBtConfirm.isClickable } }
        form.fgEditProfileBtConfirm.tap()
        awaitValue { StubServers.user(LEA).takeIf { it.contains("\"course_ids\":[\"crs-val-eco\"]") } }
    }

    @Test
    fun theExperienceCardOpensTheListOfTheStudentsExperiences() {
        openProfileTab()
        val list = profileList()
        // Each poll that finds no card scrolls the list down 400 px and returns null, so the wait
        // goes on until the card is bound.
        val card = awaitValue { list.findViewById<View>(R.id.experience_card) ?: null.also { list.scrollBy(0, 400) } }
        card.findViewById<View>(R.id.view_recap_info_tv_edit)!!.tap()

        val experiences = awaitValue {
            navHost.childFragmentManager.fragments.filterIsInstance<ExperiencesListFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.fg_experience_list_rv)?.takeIf { it.childCount == 1 }
        }
        val row = experiences.getChildAt(0)
        assertEquals("Stagiaire développement", row.findViewById<TextView>(R.id.view_card_experience_title)!!.text.toString())
        assertEquals("Atelier Nord Logiciels", row.findViewById<TextView>(R.id.view_card_experience_company_tv)!!.text.toString())
        assertEquals("Stage", row.findViewById<TextView>(R.id.view_card_experience_position_tv)!!.text.toString())

        // a row opens the form with the experience's fields
        row.tap()
        // The form is matched on its position text, so an empty form or one still loading is not
        // taken.
        val form = experienceForm { it.positionEd.text.toString() == "Stagiaire développement" }
        // Company, contract, start date and end date are checked in that order; the dates read as
        // a short month name and year.
        assertEquals(listOf("Atelier Nord Logiciels", "Stage", "Jun 2025", "Aug 2025"),
            listOf(form.companyEd, form.contractEd, form.startDateEd, form.endDateEd).map { it.text.toString() })
    }

    @Test
    @Config(qualifiers = "fr") // a device language with no region: its locale tag holds no "-"
    fun theExperienceListOpensOnADeviceSetToALanguageAlone() {
        // Reaching the internship's form without failing under a language-only locale is the whole
        // check.
        internshipForm()
    }

    /** The form of Léa's internship, opened from the experience card's list. */
    private fun internshipForm(): FragmentExperienceFormBinding {
        openProfileTab()
        val list = profileList()
        awaitValue { list.findViewById<View>(R.id.experience_card) ?: null.also { list.scrollBy(0, 400) } }
            .findViewById<View>(R.id.view_recap_info_tv_edit)!!.tap()
        // The first experience row is tapped without checking its text; experienceForm then
        // confirms it is the internship.
        awaitValue {
            navHost.childFragmentManager.fragments.filterIsInstance<ExperiencesListFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.fg_experience_list_rv)?.getChildAt(0)
        }.tap()
        return experienceForm { it.positionEd.text.toString() == "Stagiaire développement" }
    }

    @Test
    fun anExperienceDeletedFromItsFormIsDeletedOnTheStub() {
        internshipForm().deleteButton.tap()
        // The latest dialog is taken as the delete confirmation, and its positive button confirms
        // the delete.
        val dialog = awaitValue { ShadowDialog.getLatestDialog() as AlertDialog? }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // An empty experiences array in the stored user shows the only experience was removed.
        awaitValue { StubServers.user(LEA).takeIf { it.contains("\"experiences\":[]") } }
        closesToTheList()
    }

    /** The form, its request done, closes to the experience list it was opened from, which shows again. */
    private fun closesToTheList() {
        // The list must both be the current destination and be shown again before the helper
        // returns.
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.experiencesListFragment } }
        awaitValue { activity.findViewById<RecyclerView>(R.id.fg_experience_list_rv)?.takeIf { it.isShown } }
    }

    @Test
    fun anExperienceChangedInItsFormIsSavedOnTheStub() {
        val form = internshipForm()
        // A lambda, so each call reads the fragment's menuItem afresh while the form updates it.
        val done = { navHost.childFragmentManager.fragments.filterIsInstance<ExperienceFormFragment>().first().menuItem }
        form.positionEd.setText("") // an incomplete experience can't be saved
        awaitValue { done()?.takeIf { !it.isVisible } }
        form.positionEd.setText("Développeur stagiaire")
        awaitValue { done()?.takeIf { it.isVisible } }
        // The done action is clicked through the activity's menu, as a tap on the toolbar item
        // would.
        shadowOf(activity).clickMenuItem(R.id.action_done)
        awaitValue { StubServers.user(LEA).takeIf { it.contains("\"title\":\"Développeur stagiaire\"") } }
        closesToTheList()
    }

    @Test
    fun anExperienceAddedWithThePickersIsSavedOnTheStub() {
        openProfileTab()
        val list = profileList()
        awaitValue { list.findViewById<View>(R.id.experience_card) ?: null.also { list.scrollBy(0, 400) } }
            .findViewById<View>(R.id.view_recap_info_tv_edit)!!.tap()
        awaitValue { activity.findViewById<View>(R.id.fg_experience_list_btn_add)?.takeIf { it.isShown } }.tap()
        val form = experienceForm { it.groupForm.isShown } // once the contract types are loaded
        form.positionEd.setText("Analyste")

        form.companyEd.tap()
        val companies = awaitValue { navHost.childFragmentManager.fragments.filterIsInstance<BottomSheetCompaniesFragment>().firstOrNull()?.dialog }
        // Typing "loire" filters the companies. Two rows are expected, and the one whose name
        // matches is tapped.
        companies.findViewById<TextView>(R.id.companies_et)!!.text = "loire"
        rowWith(awaitValue { companies.findViewById<RecyclerView>(R.id.rv)?.takeIf { it.childCount == 2 } }, R.id.company_name, "Banque de la Loire").tap()
        awaitValue { form.companyEd.takeIf { it.text.toString() == "Banque de la Loire" } }

        form.locationEd.tap()
        // The location sheet is found by tag in the activity's fragment manager, not the nav
        // host's.
        val places = awaitValue { (activity.supportFragmentManager.findFragmentByTag("BottomSheetLocationFragment") as DialogFragment?)?.view }
        places.findViewById<EditText>(R.id.bottom_sheet_filter_et_location)!!.setText("bord")
        // Idling 400 ms lets the location search run, since it waits for typing to pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        rowWith(awaitValue { places.findViewById<RecyclerView>(R.id.bottom_sheet_filter_rv_location)?.takeIf { it.childCount > 0 } }, R.id.drop_down_tv_title, "Bordeaux, France").tap()
        awaitValue { form.locationEd.takeIf { it.text.toString() == "Bordeaux, France" } }

        form.contractEd.tap()
        val contracts = awaitValue { navHost.childFragmentManager.fragments.filterIsInstance<ContractTypeBottomSheet>().firstOrNull()?.view }
        val rows = awaitValue { contracts.findViewById<RecyclerView>(R.id.rv)?.takeIf { it.childCount > 1 } }
        // Rows are looked up on each call, since the list may rebind them after a tap.
        fun contract(name: String) = rows.children.first { (it as TextView).text == name }
        contract("Stage").tap()
        contract("CDI").tap()
        // only the contract picked last shows checked
        awaitValue { rows.children.filter { (it as CompoundButton).isChecked }.toList().takeIf { it == listOf(contract("CDI")) } }
        contracts.findViewById<View>(R.id.validate_button)!!.findViewById<View>(R.id.button)!!.tap()
        awaitValue { form.contractEd.takeIf { it.text.toString() == "CDI" } }

        form.startDateEd.tap() // the picker opens on this month
        val picker = awaitValue { navHost.childFragmentManager.fragments.filterIsInstance<YearMonthPickerDialogFragment>().firstOrNull()?.view }
        picker.findViewById<View>(R.id.validate_button)!!.tap()
        // The picked month must show in the start field before the switch is set.
        awaitValue { form.startDateEd.takeIf { it.text!!.isNotEmpty() } }
        // The current-position switch is set directly; no end date is picked.
        form.currentPositionSwitch.isChecked = true

        // Confirm is awaited until enabled, which is expected only once the required fields hold
        // values.
        awaitValue { form.confirmButton.takeIf { it.isEnabled } }.tap()
        val saved = awaitValue { StubServers.user(LEA).takeIf { it.contains("\"title\":\"Analyste\"") } }
        val month = java.time.YearMonth.now() // the month picked, as the backend's date
        // A month printed by YearMonth as yyyy-MM is stored as yyyy-MM-01T00:00:00Z. CDI is
        // expected to be saved under the key FULL_TIME, and the place by its city name.
        listOf("Banque de la Loire", "Bordeaux", "\"key\":\"FULL_TIME\"", "\"start_time\":\"$month-01T00:00:00Z\"").forEach { assertTrue(it, saved.contains(it)) }
        closesToTheList()
    }

    @Test
    fun theAddExperienceLinkOpensAnEmptyForm() {
        // An explicit VIEW intent aimed at MainActivity with the add_experience link, as a deep
        // link would arrive.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("companyapp://add_experience"), RuntimeEnvironment.getApplication(), MainActivity::class.java)
        activity = mainActivity(link).get()
        val form = experienceForm { it.groupForm.isShown }
        assertEquals(listOf("", ""), listOf(form.positionEd, form.companyEd).map { it.text.toString() })
        // A shown title and a hidden delete button mark the form as a new experience rather than
        // an edit.
        assertTrue(form.title.isShown && !form.deleteButton.isShown)

        // Back closes it on the profile, and Back from there leads to the Jobs tab, not to the form again.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.profileFragment } }
        activity.onBackPressedDispatcher.onBackPressed()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
    }

    /** The row of [list] whose [textId] reads [text]. */
    private fun rowWith(list: RecyclerView, textId: Int, text: String): View =
        list.children.first { it.findViewById<TextView>(textId)?.text.toString() == text }

    /** The experience form's views, once they show what [ready] waits for. */
    private fun experienceForm(ready: (FragmentExperienceFormBinding) -> Boolean): FragmentExperienceFormBinding = awaitValue {
        // Only a resumed form counts, and its binding must pass ready; otherwise null keeps
        // awaitValue waiting.
        navHost.childFragmentManager.fragments.filterIsInstance<ExperienceFormFragment>().firstOrNull { it.isResumed }
            ?.binding?.takeIf(ready)
    }

    @Test
    fun theMultipleCourseSheetGivesTheCoursesChecked() {
        activity = mainActivity().get()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // Set by the fragment-result listener when the sheet returns; it stays null until then,
        // which awaitValue waits on.
        var picked: List<Course>? = null
        // Listens on the activity's fragment manager under the requestCourses key, with the
        // activity as lifecycle owner.
        activity.supportFragmentManager.setFragmentResultListener("requestCourses", activity) { _, result ->
            picked = result.getParcelableArray("coursesResult", Course::class.java)?.toList()
        }
        activity.getNavController().navigate(R.id.profile_nav_graph)
        // the courses of a school that allows several (the edit profile's course field opens it so for such a school)
        val morlaix = "9e4d2a77-1c3b-4f8e-a5d6-0b7e12f4c202"
        // An empty selection array opens the sheet with no course checked.
        activity.getNavController().navigate(R.id.coursesDialog, bundleOf("schoolId" to morlaix, "selectedCoursesWhenOpen" to arrayOf<Course>()))
        val sheet = awaitValue { navHost.childFragmentManager.fragments.filterIsInstance<CoursesDialog>().firstOrNull()?.dialog }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the search waits for typing to pause
        val list = awaitValue { sheet.findViewById<RecyclerView>(R.id.bottom_sheet_with_button_rv_autocomplete)?.takeIf { it.childCount == 2 } }
        val titles = list.children.map { it.findViewById<TextView>(R.id.drop_down_checkable_tv_title)!!.text.toString() }.toList()
        assertEquals(listOf("Génie Mécanique", "Informatique et Réseaux"), titles)

        // Checking only the second row and confirming should return just that course.
        list.getChildAt(1).tap()
        sheet.findViewById<View>(R.id.bottom_sheet_with_button_btn_confirm)!!.tap()
        // Only the ids of the returned courses are compared.
        assertEquals(listOf("crs-mor-info"), awaitValue { picked }.map { it.id })
    }
}
