package onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.deeplink2.SharedPrefsStore
import app.status.ProfileCache
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resume.ResumeTest
import stubs.server.StubServers
import testing.LEA
import testing.awaitValue
import testing.mainActivity
import testing.signInLea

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
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.progressView)!!.performClick()
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.addCVFragment } }

        val picker = awaitValue {
            activity.findViewById<View>(R.id.fg_add_cv_upload_bt)?.findViewById<View>(R.id.button)?.performClick()
            shadowOf(activity).nextStartedActivityForResult
        }
        val picked = Uri.parse("content://documents.test/cv")
        shadowOf(activity.contentResolver).registerInputStreamSupplier(picked) { ResumeTest.PDF.inputStream() }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))

        // sent to the stub, kept on Léa; then the step leaves for the first known screen below it, here home
        awaitValue { StubServers.user(LEA).takeIf { it.contains("\"resume_file_name\":\"cv-lea.pdf\"") } }
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.homeFragment } }
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }
}
