package careertests

import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import app.api.Result
import app.galritec.GalriTecRepository
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import java.net.HttpURLConnection
import java.net.URL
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import testing.awaitValue
import testing.mainActivity
import testing.signInLea

/** The Freya and Marco career tests: their pages opened in the app's web views, their results read back by the app. */
@RunWith(RobolectricTestRunner::class)
class CareerTestsTest {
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
    private fun pageOpenedBy(link: String): String {
        val activity = mainActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), MainActivity::class.java)).get()
        val webView = awaitValue { activity.findViewById<WebView>(R.id.webView)?.takeIf { shadowOf(it).lastLoadedUrl != null } }
        return shadowOf(webView).lastLoadedUrl
    }

    /** What the web view does with the page: the partner's login link followed with the app's cookies, then [answers]
     * posted on the test page it leads to. */
    private fun finishTest(page: String, answers: String) {
        val login = open(page, CookieManager.getInstance().getCookie(page).orEmpty().split(", ").joinToString("; "))
        assertEquals(302, login.responseCode)
        val partnerSession = login.getHeaderField("Set-Cookie").substringBefore(";")
        val test = open(login.getHeaderField("Location"), partnerSession)
        test.requestMethod = "POST"
        test.doOutput = true
        test.outputStream.use { it.write(answers.toByteArray()) }
        assertEquals(302, test.responseCode)
    }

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
        assertTrue(CookieManager.getInstance().getCookie(page).orEmpty().contains("__session="))
        assertTrue(repository.getFreyaResult() is Result.Failure)

        finishTest(page, "autonomy=4&security=1&creativity=3&team_spirit=2")

        val result = (repository.getFreyaResult() as Result.Success).data
        assertEquals(listOf("Autonomy" to 40, "Security" to 10, "Creativity" to 30, "Team spirit" to 20),
            result.professionalValues.map { it.name to it.value })
        assertEquals("https://auth.example/freya/last-results", result.resultUri)
    }

    @Test
    fun theMarcoResultsOpenWithTheStudentsSessionOnceTheTestIsDone() = runBlocking {
        val page = pageOpenedBy("companyapp://marco_result")

        assertEquals("https://auth.example/api/auth/marco/jt-cookie?redirect=/last-results&token=&webview=true", page)
        finishTest(page.replace("/last-results", "/account"), "answer=explorer")

        val result = (repository.getMarcoResult() as Result.Success).data
        assertEquals("explorer", result.name)
        assertEquals("You like to discover new fields and learn from each of them.", result.description)
    }
}
