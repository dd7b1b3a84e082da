package signup

import android.os.Looper
import android.view.View
import androidx.navigation.NavController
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
        val pager = view<ViewPager2>(R.id.fg_sign_up_tuto_rv)
        assertEquals(4, pager.adapter!!.itemCount)
        assertEquals(View.GONE, view<View>(R.id.fg_sign_up_tuto_bt).visibility)

        pager.currentItem = 3
        settle { view<View>(R.id.fg_sign_up_tuto_bt).visibility == View.VISIBLE }
        click(R.id.fg_sign_up_tuto_bt)

        settle { nav.currentDestination?.id == R.id.schoolChoiceFragment }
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
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out; at ${nav.currentDestination?.label ?: nav.currentDestination?.id}", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }
}
