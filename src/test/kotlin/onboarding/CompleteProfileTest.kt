package onboarding

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.deeplink2.SharedPrefsStore
import app.status.ProfileCache
import com.zenterel.profile.onboarding.CompleteProfileFragment
import com.zenterel.zenterel.R
import java.util.Base64
import kotlinx.coroutines.runBlocking
import onboarding.profile.CompleteProfileAdapter
import onboarding.profile.CompleteProfileAdapter.CompleteProfileItem.CompleteProfileItemType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServers
import testing.LEA
import testing.awaitValue
import testing.mainActivity
import testing.signInLea
import user.profile.ProfileRepository

/** The complete-profile checklist (J10) where the criteria wizard's job-alert step leads, in the running app. */
@RunWith(RobolectricTestRunner::class)
class CompleteProfileTest {
    @Before
    fun signIn() {
        StubServers.start()
        StubServers.reset()
        ProfileCache.profile = null
        SharedPrefsStore.bypassUser = null
        signInLea()
    }

    @After
    fun stopDependencyInjection() {
        CompleteProfileFragment.debugEnabled = false
        stopKoin()
    }

    @Test
    fun theChecklistShowsWhatIsMissingThenOptsInToTheShortlistOnceComplete() {
        val host = mainActivity()
        val activity = host.get()
        val nav = activity.getNavController()
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // as the job-alert step leaves it when the student asked for the shortlist
        CompleteProfileFragment.debugEnabled = true
        nav.navigate(R.id.profile_nav_graph)
        nav.navigate(R.id.completeProfileFragment)
        // Léa has languages but no CV: the missing steps first, the CV's among them, counted above; no opt-in yet
        val list = awaitValue { activity.findViewById<RecyclerView>(R.id.secondView)?.takeIf { it.adapter?.itemCount == 3 } }
        val rows = (list.adapter as CompleteProfileAdapter).currentList
        assertEquals(listOf(false, true), rows.map { it.filled }.distinct())
        assertEquals(CompleteProfileItemType.LANGUAGES, rows.last().type)
        val missing = rows.count { !it.filled }
        assertEquals("$missing step${if (missing > 1) "s" else ""} left before recruiters can shortlist you",
            activity.findViewById<TextView>(R.id.thirdView)!!.text.toString())
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals("CV", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.subtitleView)!!.text.toString())
        assertFalse(StubServers.user(LEA).contains("\"is_shortlist_optin\":true"))

        // the CV added meanwhile: back on the checklist every step is filled, so the shortlist is opted in, then the profile
        runBlocking {
            GlobalContext.get().get<ProfileRepository>().uploadResume("cv-lea.pdf", Base64.getEncoder().encodeToString("%PDF-1.4 cv".toByteArray()))
        }
        host.pause().resume()
        awaitValue { nav.currentDestination?.takeIf { it.id == R.id.profileFragment } }
        assertTrue(StubServers.user(LEA).contains("\"is_shortlist_optin\":true"))
    }
}
