package profile

import app.profile.ui.ProfileViewModel
import app.profile.ui.ShortlistSwitchHandler
import app.test.FreyaCompletedTestItem
import app.test.HeaderCard
import app.test.InnoCarouselTests
import app.test.ProfileCard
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
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServers
import testing.LEA
import testing.awaitValue
import testing.signInLea

/** The Profile tab (J14, J14b, J33) for Léa, signed in on the stubs. */
@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {

    @Before
    fun signIn() = runBlocking {
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    private fun profileViewModel() = GlobalContext.get().get<ProfileViewModel> { parametersOf(null, null, null) }

    private fun ProfileViewModel.cards(check: (List<ProfileCard>) -> Boolean) = awaitValue { itemsLiveData.value?.takeIf(check) }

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
    fun theProfileShowsTheStubsProfile() {
        val header = profileViewModel().cards { true }.first() as HeaderCard

        assertEquals("Léa Martin", header.fullName)
        assertEquals("Université de Valmont", header.uniInfo)
    }

    @Test
    fun theShortlistSwitchSetsTheTalentStatusOnTheStub() {
        val viewModel = profileViewModel()
        viewModel.cards { true }

        ShortlistSwitchHandler(viewModel)(true)

        awaitValue { StubServers.user(LEA).takeIf { it.contains("\"is_shortlist_optin\":true") } }
    }

    @Test
    fun aFinishedFreyaTestShowsItsResultOnTheProfileCard() {
        finishFreyaTest("autonomy=4&security=1&creativity=3&team_spirit=2")

        val tests = profileViewModel().cards { cards -> cards.any { it is InnoCarouselTests } }.filterIsInstance<InnoCarouselTests>().single().tests
        val freya = tests.filterIsInstance<FreyaCompletedTestItem>().single()

        assertEquals(40, freya.results["autonomy"])
        assertTrue(freya.completedOn.isNotEmpty())
    }
}
