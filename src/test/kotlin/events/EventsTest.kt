package events

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.core.os.bundleOf
import app.api.Result
import app.api.OneTimeValue
import app.event.ContactMethod
import app.event.EventDetailed
import app.event.EventStatus
import app.event2.EventRepository
import app.events.list.EventCardItem
import app.events.list.EventListViewModel
import app.events.list.ListItem
import app.events.list.ShowMoreItem
import app.events.list.SkeletonItem
import app.observers.EventDetailsViewModel
import com.zenterel.events.details.EventDetailedDTO
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import network.AppCookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import testing.awaitValue
import testing.mainActivity
import testing.signInLea

/** Events through the app's own repository, as Koin joins it at the start, for a student signed in on the stubs. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {
    private val events get() = GlobalContext.get().get<EventRepository>()

    @Before
    fun signIn() = runBlocking {
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    /** The list once the page asked for has come in: a new list with no loading placeholders. */
    private fun listAfter(viewModel: EventListViewModel, load: () -> Unit): List<ListItem> {
        val before = viewModel.eventsData.value
        load()
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            val items = viewModel.eventsData.value
            if (items != null && items !== before && items.none { it is SkeletonItem || it is ShowMoreItem }) return items
            Thread.sleep(25)
        }
        throw AssertionError("the events list did not load")
    }

    private fun List<ListItem>.ids() = map { if (it is EventCardItem) it.id else it::class.simpleName }

    @Test
    fun theEventsTabPagesThroughTheEventsAndASearchNarrowsThem() {
        val viewModel = GlobalContext.get().get<EventListViewModel>()
        var items = listAfter(viewModel) { viewModel.loadEvents() }
        // A page at a time: the next one is asked for as the list reaches its end, until the last.
        repeat(2) { items = listAfter(viewModel) { viewModel.loadEvents() } }

        assertEquals(listOf("PinnedEventsHeader", "evt-3001", "EventsHeader", "evt-3002", "evt-3003"), items.ids())
        assertEquals(listOf("evt-3002"), listAfter(viewModel) { viewModel.setKeyword("loire") }.ids())
    }

    @Test
    fun anEventLinkOpensItsDetail() {
        // The events tab given a link (deeplink_to_parse_event_url): the link is parsed, then the event fetched.
        val list = GlobalContext.get().get<EventListViewModel>()
        list.getEventFromUnivLink("https://www.careers.example/events/evt-3003")

        val loading = OneTimeValue<Result<EventDetailed>>(Result.Empty)
        val event = awaitValue { list.eventDetailedData.value?.takeIf { it != loading }?.consume() }

        assertEquals("Visite d'usine et job dating", (event as Result.Success).data.title)
        assertEquals("Ouest Industrie", event.data.organizer.name)
    }

    @Test
    fun aRegistrationLinkIsFollowedToWhereItLeads() = runBlocking {
        val detail = GlobalContext.get().get<EventDetailsViewModel> { parametersOf(EventDetailedDTO.EventDetailedId("evt-3003")) }
        val event = (detail.fetchEvent("evt-3003") as Result.Success).data

        assertEquals(ContactMethod.EXTERNAL_WEBSITE, event.subscriptionType)
        assertEquals("https://events.careers.example/events/evt-3003", detail.resolveUrl(event.subscriptionWebsiteUrl))
        assertEquals(null, detail.resolveUrl("https://unknown.example/events/evt-3003"))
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

    @Test
    fun theEventWebPageOpensWithTheStudentsSession() {
        val page = runBlocking { (events.getEvent("evt-3001") as Result.Success).data.jtEventPage!! }
        val app = RuntimeEnvironment.getApplication()
        // The events list and detail screens are not in the build yet: they open as empty fragments.
        val activity = mainActivity(Intent(Intent.ACTION_VIEW, Uri.parse("companyapp://events"), app, MainActivity::class.java)).get()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.eventListFragment } }

        activity.getNavController().navigate(R.id.galteTraFragment, bundleOf("eventPage" to page))

        val webView = awaitValue { activity.findViewById<WebView>(R.id.webView) }
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().getCookie(page).orEmpty().contains("__session="))
    }

}
