package events

import app.api.Result
import app.event.EventStatus
import app.event2.EventRepository
import app.event2.GetEventListContinuation
import app.session.TokenToSessionRepository
import com.zenterel.core.entities.event.GetEventListRequest
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import network.AppCookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import signin.SignInRepository
import stubs.server.StubServers

/** Events through the app's own repository, as Koin joins it at the start, for a student signed in on the stubs. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {
    private val events get() = GlobalContext.get().get<EventRepository>()

    @Before
    fun signIn() = runBlocking {
        StubServers.start()
        StubServers.reset()
        val koin = GlobalContext.get()
        val tokens = koin.get<SignInRepository>().performByPassSignIn("lea.martin@valmont.example", "Lea-Valmont-26", "public")
        koin.get<TokenToSessionRepository>().tokenToSession((tokens as Result.Success).data.accessToken)
        Unit
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    private fun page(request: GetEventListRequest) = runBlocking {
        (events.getEventList(GetEventListContinuation(events.remoteDataSource, request, null)) as Result.Success).data
    }

    @Test
    fun theListPagesThroughTheEventsAndASearchNarrowsThem() {
        val first = page(GetEventListRequest(page_size = 2))
        val rest = page(GetEventListRequest(page_size = 2, page_token = first.next_page_token))
        val search = page(GetEventListRequest(query = "loire"))

        assertEquals(listOf("evt-3002", "evt-3001"), first.events.map { it.id })
        assertEquals(listOf("evt-3001"), first.pinned_events.map { it.id })
        assertEquals(listOf("evt-3003"), rest.events.map { it.id })
        assertEquals(null, rest.next_page_token)
        assertEquals(listOf("evt-3002"), search.events.map { it.id })
    }

    @Test
    fun anEventLinkOpensItsDetail() = runBlocking {
        val parsed = events.parseEventUrl("https://www.careers.example/events/evt-3003") as Result.Success

        val event = (events.getEvent(parsed.data.eventId) as Result.Success).data

        assertEquals("Visite d'usine et job dating", event.title)
        assertEquals("Ouest Industrie", event.organizer.name)
    }

    @Test
    fun registeringOnTheEventPageIsKeptAndShown() = runBlocking {
        val event = (events.getEvent("evt-3002") as Result.Success).data
        val session = AppCookieJar.create(RuntimeEnvironment.getApplication())
            .loadForRequest("https://apigw.zenterel.com/".toHttpUrl()).joinToString("; ") { it.name + "=" + it.value }
        val page = URL(event.jtEventPage).openConnection() as HttpURLConnection
        page.connectTimeout = 5000
        page.readTimeout = 5000
        page.requestMethod = "POST"
        page.doOutput = true
        page.setRequestProperty("Cookie", session)
        page.outputStream.use { it.write("action=register".toByteArray()) }
        assertEquals(200, page.responseCode)

        val again = (events.getEvent("evt-3002") as Result.Success).data

        assertEquals(EventStatus.NOT_DEFINED, event.subscriptionStatus)
        assertEquals(EventStatus.CONFIRMED, again.subscriptionStatus)
        assertEquals(1, again.interestedStudentsValue)
    }
}
