/*
 * Drives the career-test screens of MainActivity under Robolectric against stub servers. A deep
 * link or a Profile card opens a web view, and the test reads the URL that web view loaded. The
 * test then acts as the browser with HttpURLConnection: it follows the partner login with the
 * app's cookies and posts answers. Afterwards it asks GalriTecRepository for the result, or checks
 * the Profile tab for the new card. Each test signs Lea in with a session first, and the Koin
 * container is stopped after it.
 */
package careertests

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.api.Result
import app.galritec.GalriTecRepository
import com.zenterel.profile.main.ProfileFragment
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import testing.awaitValue
import testing.mainActivity
import testing.shownViews
import testing.signInLea
import testing.tap
import testing.texts

/** The Freya and Marco career tests: their pages opened in the app's web views, their results read back by the app. */
@RunWith(RobolectricTestRunner::class)
class CareerTestsTest {
    /**
     * A getter, because each test runs under a new global container.
     */
    private val repository get() = GlobalContext.get().get<GalriTecRepository>()

    @Before
    fun signIn() = runBlocking {
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    /** The page a career-test link opens in its web view, once the screen has loaded it. */
    private fun pageOpenedBy(link: String): String =
        pageLoadedIn(mainActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), MainActivity::class.java)).get())

    private fun pageLoadedIn(activity: MainActivity): String {
        // Passes null until the web view exists and its shadow has recorded a loaded URL, so a web
        // view found before loading is not taken.
        val webView = awaitValue { activity.findViewById<WebView>(R.id.webView)?.takeIf { shadowOf(it).lastLoadedUrl != null } }
        return shadowOf(webView).lastLoadedUrl
    }

    /** The first shown view of the Profile tab's list that passes the check, once the list is scrolled to it. */
    private fun MainActivity.profileCard(check: (View) -> Boolean): View {
        val list = awaitValue {
            supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments
                .firstOrNull { it is ProfileFragment && it.view != null }?.view?.findViewById<RecyclerView>(R.id.rv)?.takeIf { it.childCount > 0 }
        }
        // Each miss scrolls one row further, and the modulo wraps back to the top: with 5 items
        // the positions go 0, 1, 2, 3, 4, 0, so a card above the current scroll is reached on a
        // later pass.
        var position = 0
        return awaitValue {
            // null.also scrolls and still yields null, so the wait tries again after the list has
            // moved.
            list.shownViews(check).firstOrNull() ?: null.also { list.scrollToPosition(position++ % list.adapter!!.itemCount) }
        }
    }

    /** What the web view does with the page: the partner's login link followed with the app's cookies, then [answers]
     * posted on the test page it leads to. */
    private fun finishTest(page: String, answers: String) {
        // The page's cookie string is split on ", " and rejoined with "; " to form a Cookie
        // header; orEmpty sends an empty header when the page has no cookie.
        val login = open(page, CookieManager.getInstance().getCookie(page).orEmpty().split(", ").joinToString("; "))
        // Redirects are not followed, so the 302 itself is seen and its Location and Set-Cookie
        // can be read.
        assertEquals(302, login.responseCode)
        // Only the name=value part of the Set-Cookie header is kept; its attributes are dropped
        // before it is sent on.
        val partnerSession = login.getHeaderField("Set-Cookie").substringBefore(";")
        val test = open(login.getHeaderField("Location"), partnerSession)
        // The method and doOutput must be set before outputStream opens the connection.
        test.requestMethod = "POST"
        test.doOutput = true
        test.outputStream.use { it.write(answers.toByteArray()) }
        assertEquals(302, test.responseCode)
    }

    /**
     * 5-second timeouts make a silent stub fail the test instead of hanging it.
     */
    private fun open(url: String, cookie: String) = (URL(url).openConnection() as HttpURLConnection).apply {
        connectTimeout = 5000
        readTimeout = 5000
        instanceFollowRedirects = false
        setRequestProperty("Cookie", cookie)
    }

    @Test
    fun theFreyaTestOpensWithTheStudentsSessionAndItsResultIsRead() = runBlocking {
        val page = pageOpenedBy("companyapp://freya")

        assertEquals("https://auth.example/api/auth/freya/session-cookie?redirect=/account&token=&webview=true", page)
        // The app must have put a __session cookie for the page's address before the page is used.
        assertTrue(CookieManager.getInstance().getCookie(page).orEmpty().contains("__session="))
        // Before any answers are posted, no result exists and the repository reports a failure.
        assertTrue(repository.getFreyaResult() is Result.Failure)

        finishTest(page, "autonomy=4&security=1&creativity=3&team_spirit=2")

        val result = (repository.getFreyaResult() as Result.Success).data
        // The answers 4, 1, 3, 2 are expected back as 40, 10, 30, 20, in the order they were
        // posted.
        assertEquals(listOf("Autonomy" to 40, "Security" to 10, "Creativity" to 30, "Team spirit" to 20),
            result.professionalValues.map { it.name to it.value })
        assertEquals("https://auth.example/freya/last-results", result.resultUri)
    }

    @Test
    fun theMarcoResultsOpenWithTheStudentsSessionOnceTheTestIsDone() = runBlocking {
        val page = pageOpenedBy("companyapp://marco_result")

        assertEquals("https://auth.example/api/auth/marco/jt-cookie?redirect=/last-results&token=&webview=true", page)
        // The page opened leads to the results; its redirect is swapped to /account so the test
        // can be taken first.
        finishTest(page.replace("/last-results", "/account"), "answer=explorer")

        val result = (repository.getMarcoResult() as Result.Success).data
        assertEquals("The Explorer", result.name)
        assertEquals("You like to discover new fields and learn from each of them.", result.description)
    }

    @Test
    fun aMarcoTestDoneFromTheProfileShowsItsProfileByNameUnderTheTabsTitleWithoutTheCross() {
        val activity = mainActivity().get()
        // Waits for home before switching tabs, so the tab change is not overridden by the
        // start-up navigation.
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        activity.getRootView().selectedItemId = R.id.profile_nav_graph

        activity.profileCard { it.isClickable && "Which working style suits you?" in it.texts() }.tap()
        finishTest(pageLoadedIn(activity), "answer=builder")
        // Back leaves the web view screen and returns to the Profile tab.
        activity.onBackPressedDispatcher.onBackPressed()

        val card = activity.profileCard { "Your working style" in it.texts() }
        assertTrue("The Builder" in card.texts())
        // After the test, the toolbar must show the tab's title and no navigation icon.
        val toolbar = activity.findViewById<Toolbar>(R.id.activity_toolbar)!!
        assertEquals("Profile", toolbar.title?.toString())
        assertNull(toolbar.navigationIcon)
    }
}
