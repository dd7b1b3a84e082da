package profile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.status.ProfileCache
import com.google.android.material.switchmaterial.SwitchMaterial
import com.zenterel.profile.main.ProfileFragment
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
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

/** The Profile tab (J14, J14b, J33) for Léa, signed in on the stubs, opened from MainActivity's bottom navigation. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {
    private lateinit var activity: MainActivity

    @Before
    fun signIn() = runBlocking {
        StubServers.start()
        StubServers.reset()
        ProfileCache.profile = null
        signInLea(session = true)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    /** The profile's list, once the tab shows the student's cards. */
    private fun openProfileTab(): RecyclerView {
        activity = mainActivity().get()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        activity.getRootView().selectedItemId = R.id.profile_nav_graph
        val fragment = awaitValue {
            activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments
                .firstOrNull { it is ProfileFragment && it.view != null }
        }
        return awaitValue { fragment.requireView().findViewById<RecyclerView>(R.id.rv)?.takeIf { it.childCount > 0 } }
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** Logs the student in on the partner's test page, as the web view does with her id, and posts her answers. */
    private fun finishFreyaTest(answers: String) {
        fun open(url: String, cookie: String?) = (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = 5000
            readTimeout = 5000
            instanceFollowRedirects = false
            cookie?.let { setRequestProperty("Cookie", it) }
        }
        val login = open("https://auth.example/api/auth/freya/session-cookie?redirect=/account&token=usr-1001&webview=true", null)
        assertEquals(302, login.responseCode)
        val test = open(login.getHeaderField("Location"), login.getHeaderField("Set-Cookie").substringBefore(";"))
        test.requestMethod = "POST"
        test.doOutput = true
        test.outputStream.use { it.write(answers.toByteArray()) }
        assertEquals(302, test.responseCode)
    }

    @Test
    fun theProfileTabShowsTheStubsProfile() {
        val list = openProfileTab()

        awaitValue { list.texts().takeIf { "Léa Martin" in it && "Université de Valmont" in it } }
    }

    @Test
    fun theShortlistSwitchSetsTheTalentStatusOnTheStub() {
        val list = openProfileTab()
        val switch = awaitValue { list.findViewById<SwitchMaterial>(R.id.switch_shortlist) }

        switch.performClick()
        // the card reports the switch once it has settled for 300 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

        awaitValue { StubServers.user(LEA).takeIf { it.contains("\"is_shortlist_optin\":true") } }
    }

    @Test
    fun aFinishedFreyaTestShowsItsResultOnTheProfileCard() {
        finishFreyaTest("autonomy=4&security=1&creativity=3&team_spirit=2")
        val list = openProfileTab()

        awaitValue {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            list.texts().takeIf { "Your professional values" in it && "40%" in it }
        }
    }
}
