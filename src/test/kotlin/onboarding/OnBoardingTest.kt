/*
 * Runs the onboarding screens that follow the complete-profile checklist in a Robolectric
 * MainActivity. Before each test, StubServers is reset, the LEA user is signed in with a session,
 * and a documents content provider is registered. checklist() opens the profile graph at the
 * checklist, and recap() steps through addCVFragment to the onboarding recap and flattens its
 * visible texts with texts(). The tests cover uploading a picked PDF, the recap's contents, its
 * confirm button with and without a CV, and its links for editing and adding experiences.
 */
package onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.deeplink2.SharedPrefsStore
import app.status.ProfileCache
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import org.junit.After
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resume.ResumeTest
import stubs.server.StubServers
import testing.LEA
import testing.awaitValue
import testing.mainActivity
import testing.signInInes
import testing.signInLea
import user.profile.ProfileRepository
import java.util.Base64
import testing.tap

/** The onboarding steps after the complete-profile checklist, in the running app, for the stub's student. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {
    @Before
    fun signIn() {
        StubServers.start()
        StubServers.reset()
        ProfileCache.profile = null
        SharedPrefsStore.bypassUser = null
        signInLea(session = true)
        Robolectric.setupContentProvider(ResumeTest.Documents::class.java, "documents.test")
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    /**
     * Waits for home, enters the profile graph, then opens the checklist. It returns without
     * waiting for the checklist to show, so each caller waits for what it needs.
     */
    private fun checklist(): MainActivity {
        val activity = mainActivity().get()
        val nav = activity.getNavController()
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.homeFragment } }
        nav.navigate(R.id.profile_nav_graph)
        nav.navigate(R.id.completeProfileFragment)
        return activity
    }

    @Test
    fun theCvStepUploadsThePickedPdfThenLeaves() {
        val activity = checklist()
        val nav = activity.getNavController()
        // Léa has no CV: its row, first, opens the CV step
        val list = awaitValue { activity.findViewById<RecyclerView>(R.id.secondView)?.takeIf { it.adapter?.itemCount == 3 } }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.progressView)!!.tap()
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.addCVFragment } }

        // The upload button is tapped again on each poll until a started-for-result activity is
        // recorded, so a tap made before the button is ready is simply retried.
        val picker = awaitValue {
            activity.findViewById<View>(R.id.fg_add_cv_upload_bt)?.findViewById<View>(R.id.button)?.tap()
            shadowOf(activity).nextStartedActivityForResult
        }
        val picked = Uri.parse("content://documents.test/cv")
        // The picked link is given the bytes of ResumeTest.PDF through the shadow resolver before
        // the result arrives, so the file can be read when the result is handled.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(picked) { ResumeTest.PDF.inputStream() }
        // Hands the picker's own intent back with RESULT_OK and the link as data, as a document
        // picker would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))

        // sent to the stub, kept on Léa; then the step leaves by the first known screen below it, the checklist: her
        // profile now attractive, to the recap
        awaitValue { StubServers.user(LEA).takeIf { it.contains("\"resume_file_name\":\"cv-lea.pdf\"") } }
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.onBoardingProfileFragment } }
    }

    /**
     * Collects the text of every TextView under view depth-first, including subclasses such as
     * buttons. It descends only into shown children of each ViewGroup, and other views add
     * nothing. The root itself is not checked for being shown.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> view.children.filter { it.isShown }.flatMap { texts(it) }.toList()
        else -> emptyList()
    }

    /** The recap, as the CV step opens it once done for a student coming from the checklist. */
    private fun recap(activity: MainActivity): List<String> {
        // Two actions in a row, checklist to CV step and then CV step to recap, leave the CV step
        // on the back stack under the recap.
        val nav = activity.getNavController()
        nav.navigate(R.id.action_CompleteProfileFragment_to_addCVFragment)
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.addCVFragment } }
        nav.navigate(R.id.action_addCVFragment_to_onBoardingProfileFragment)
        // Once the edit-languages view shows, the recap is laid out. Its rootView is the window's
        // root, so texts() reads the whole screen and not just the fragment.
        val root = awaitValue { activity.findViewById<View>(R.id.fg_profile_cv_edit_languages)?.takeIf { it.isShown }?.rootView }
        return texts(root)
    }

    @Test
    fun theRecapShowsTheStudentsAnswersAndLeadsToTheChecklistWhileTheCvIsMissing() {
        val activity = checklist()
        val shown = recap(activity)
        listOf("Stagiaire développement", "Jun 2025 - Aug 2025", "English", "Professional working", "Stage", "Lyon, France", "Add your CV so recruiters can see it")
            .forEach { assertTrue("$it in $shown", shown.any { text -> it in text }) }
        // Without a CV, the confirm button is expected to lead back to the checklist rather than
        // home.
        activity.findViewById<View>(R.id.fg_on_boarding_profile_btn_confirm)!!.findViewById<View>(R.id.button)!!.tap()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.completeProfileFragment } }
    }

    @Test
    fun theRecapsExperiencesEditOpensHerExperienceList() {
        val activity = checklist()
        recap(activity)
        activity.findViewById<View>(R.id.fg_profile_cv_edit_experiences)!!.findViewById<View>(R.id.view_recap_info_tv_edit)!!.tap()
        // The wait holds until the experience list is shown with exactly one card, this user's
        // only experience.
        val list = awaitValue { activity.findViewById<RecyclerView>(R.id.fg_experience_list_rv)?.takeIf { it.isShown && it.childCount == 1 } }
        assertTrue(list.getChildAt(0).findViewById<TextView>(R.id.view_card_experience_title)!!.text == "Stagiaire développement")
        assertTrue(activity.getNavController().currentDestination?.id == R.id.experiencesListFragment)
    }

    @Test
    fun theRecapsAddExperiencesOpensTheFormAndBackLeadsToTheRecap() {
        // signInInes replaces the LEA sign-in done in setUp, so the rest of the test runs as that
        // user.
        signInInes() // no experience yet
        val activity = checklist()
        val nav = activity.getNavController()
        nav.navigate(R.id.action_CompleteProfileFragment_to_addCVFragment)
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.addCVFragment } }
        nav.navigate(R.id.action_addCVFragment_to_onBoardingProfileFragment)
        // Unlike recap(), this waits for the add-experiences link, which is expected only on the
        // recap of a user with no experience.
        awaitValue { activity.findViewById<View>(R.id.fg_profile_trv_add_experiences)?.takeIf { it.isShown } }.tap()
        awaitValue { activity.findViewById<View>(R.id.position_ed)?.takeIf { it.isShown } }
        // Back from the form is expected to return to the recap, not to the checklist or the CV
        // step.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitValue { activity.findViewById<View>(R.id.fg_profile_trv_add_experiences)?.takeIf { it.isShown } }
        assertTrue(activity.getNavController().currentDestination?.id == R.id.onBoardingProfileFragment)
    }

    @Test
    fun withTheCvTheRecapShowsItAndLeadsHome() {
        // The CV is uploaded before checklist() starts the activity, so the recap loads a profile
        // that already holds it.
        runBlocking {
            GlobalContext.get().get<ProfileRepository>().uploadResume("cv-lea.pdf", Base64.getEncoder().encodeToString(ResumeTest.PDF))
        }
        val activity = checklist()
        // contains on the list needs one text equal to the file name exactly, unlike the substring
        // match in the recap test without a CV.
        assertTrue(recap(activity).contains("cv-lea.pdf"))
        activity.findViewById<View>(R.id.fg_on_boarding_profile_btn_confirm)!!.findViewById<View>(R.id.button)!!.tap()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
    }
}
