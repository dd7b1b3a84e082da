package events

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.WebView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.Result
import app.event.ContactMethod
import app.event.EventDetailed
import app.event.EventStatus
import app.event2.EventRepository
import app.events.list.EventCardItem
import app.events.list.EventListAdapter
import app.observers.EventDetailsViewModel
import com.zenterel.events.details.EventDetailedDTO
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import network.AppCookieJar
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServers
import testing.awaitValue
import testing.mainActivity
import testing.signInLea
import testing.tap

/** Events from the start (the events tab, an event link) and through the app's own repository, as Koin joins it, for a student signed in on the stubs. */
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

    private fun eventsTab() = mainActivity(
        Intent(Intent.ACTION_VIEW, Uri.parse("companyapp://events"), RuntimeEnvironment.getApplication(), MainActivity::class.java)
    ).get()

    /** The ids of the rows the events list shows once [shown] holds for them, the looper's clock running. */
    private fun EventListAdapter.rowsOnceShown(shown: (List<Any?>) -> Boolean): List<Any?> {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val rows = currentList.map { if (it is EventCardItem) it.id else it::class.simpleName }
            if (shown(rows)) return rows
            Thread.sleep(10)
        }
        throw AssertionError("the events list showed " + currentList)
    }

    /** The student drags the list up, as to see what follows its end. */
    private fun RecyclerView.dragUp() {
        val down = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to height - 10f, MotionEvent.ACTION_MOVE to height / 2f, MotionEvent.ACTION_MOVE to 10f, MotionEvent.ACTION_UP to 10f)
            .forEachIndexed { i, (action, y) -> dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * i, action, width / 2f, y, 0)) }
    }

    @Test
    fun theEventsTabPagesThroughTheEventsAndASearchNarrowsThem() {
        val activity = eventsTab()
        val list = awaitValue { activity.findViewById<RecyclerView>(R.id.rv) }
        val adapter = list.adapter as EventListAdapter

        // Ten at a time: the first page shows ten events at once, the next is asked for when the list is dragged at its end.
        assertFalse("evt-3011" in adapter.rowsOnceShown { "evt-3010" in it && "SkeletonItem" !in it })
        val all = adapter.rowsOnceShown { rows ->
            ("evt-3011" in rows && "SkeletonItem" !in rows).also { if (!it && list.scrollState == RecyclerView.SCROLL_STATE_IDLE) list.dragUp() }
        }
        assertEquals(listOf("PinnedEventsHeader", "evt-3001", "EventsHeader") + (3002..3011).map { "evt-$it" }, all)
        // The section's header counts all the events, the school's own among them.
        assertEquals("All events (11)", awaitValue {
            list.scrollToPosition(2)
            list.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<TextView>(R.id.title)?.text?.toString()
        })

        activity.findViewById<EditText>(R.id.fg_search_et_header)!!.setText("loire")
        assertEquals(listOf("evt-3002"), adapter.rowsOnceShown { it == listOf("evt-3002") })
    }

    /** MainActivity opened on an event's web link, the student looking at its detail. */
    private fun eventLink(id: String) = mainActivity(Intent(Intent.ACTION_VIEW,
        Uri.parse("https://company.example/events/$id"),
        RuntimeEnvironment.getApplication(), MainActivity::class.java)).get()

    /** The text of the view [id] of the event detail once it reads as [expected]. */
    private fun MainActivity.shownText(id: Int, expected: String): String =
        awaitValue { findViewById<TextView>(id)?.takeIf { it.isShown && it.text.toString() == expected }?.text?.toString() }

    @Test
    fun anEventLinkOpensItsDetail() {
        // The events tab parses the link, fetches the event and shows it in the detail.
        val activity = eventLink("evt-3003")

        activity.shownText(R.id.title, "Visite d'usine et job dating")
        assertEquals(R.id.eventDetailFragment, activity.getNavController().currentDestination?.id)
        activity.shownText(R.id.description, "Visite d'entreprise")
        // Registering there is through the company's own site, named on the footer's button.
        activity.shownText(R.id.secondary_btn, "Register")
        assertTrue(activity.findViewById<View>(R.id.share_button)!!.isShown)
    }

    @Test
    fun anEventWhoseRegistrationClosedSaysSoAndOffersNoRegistering() {
        val activity = eventLink("evt-3004")

        activity.shownText(R.id.full_warning, "Registration is closed")
        assertEquals(false, activity.findViewById<View>(R.id.footer_container)!!.isShown)
    }

    @Test
    fun aNotificationNamingAnEventOpensItsDetail() {
        // A push's click action names the event by its id: the events tab hands it to the detail.
        val activity = mainActivity(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("click-action", "app://EventListFragment?eventId=evt-3002").putExtra("notification-type", "event")).get()

        activity.shownText(R.id.title, "Webinaire : réussir son entretien en finance")
        assertEquals(R.id.eventDetailFragment, activity.getNavController().currentDestination?.id)
    }

    @Test
    fun aNotificationNamingAnUnknownEventSaysItCannotBeShown() {
        val activity = mainActivity(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("click-action", "app://EventListFragment?eventId=evt-9999").putExtra("notification-type", "event")).get()

        activity.shownText(R.id.title, "This event can't be shown.")
        // Nothing there can load it again or be shared, so no button is offered.
        assertEquals(false, activity.findViewById<View>(R.id.main_cta)!!.isShown)
        assertEquals(false, activity.findViewById<View>(R.id.share_button)!!.isShown)
    }

    @Test
    fun anOrganisersLinkOpensItsPageInASheet() {
        val activity = eventLink("evt-3003")
        awaitValue { activity.findViewById<RecyclerView>(R.id.rv_detail)?.takeIf { it.adapter!!.itemCount > 2 } }.scrollToPosition(2)

        val organiser = awaitValue { activity.findViewById<TextView>(R.id.name)?.takeIf { it.isShown && it.text.toString() == "Ouest Industrie" } }
        (organiser.parent as View).tap()

        val sheet = awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertEquals("https://www.zenterel.com/companies/ouest-industrie", shadowOf(sheet.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun aRegistrationLinkIsFollowedToWhereItLeads() = runBlocking {
        val detail = GlobalContext.get().get<EventDetailsViewModel> { parametersOf(EventDetailedDTO.EventDetailedId("evt-3003")) }
        val event = (detail.fetchEvent("evt-3003") as Result.Success).data

        assertEquals(ContactMethod.EXTERNAL_WEBSITE, event.subscriptionType)
        assertEquals("https://events.careers.example/events/evt-3003", detail.resolveUrl(event.subscriptionWebsiteUrl))
        assertEquals(null, detail.resolveUrl("https://unknown.example/events/evt-3003"))
    }

    /** The student sends the event page's form (its Register button) with her session, as the page's WebView would. */
    private fun registerOnThePage(eventPage: String?) {
        val session = AppCookieJar.create(RuntimeEnvironment.getApplication())
            .loadForRequest("https://apigw.zenterel.com/".toHttpUrl()).joinToString("; ") { it.name + "=" + it.value }
        val page = URL(eventPage).openConnection() as HttpURLConnection
        page.connectTimeout = 5000
        page.readTimeout = 5000
        page.requestMethod = "POST"
        page.doOutput = true
        page.setRequestProperty("Cookie", session)
        page.outputStream.use { it.write("action=register".toByteArray()) }
        assertEquals(200, page.responseCode)
    }

    @Test
    fun registeringOnTheEventPageIsKeptAndShown() = runBlocking {
        val event = (events.getEvent("evt-3002") as Result.Success).data
        registerOnThePage(event.jtEventPage)
        assertEquals(EventStatus.NOT_DEFINED, event.subscriptionStatus)

        // The detail, opened afterwards, shows the student registered and offers to unregister.
        val activity = eventLink("evt-3002")

        activity.shownText(R.id.registration_date, "You are registered")
        activity.shownText(R.id.primary_btn, "Unregister")
        assertEquals(1, (events.getEvent("evt-3002") as Result.Success).data.interestedStudentsValue)
    }

    @Test
    fun theEventWebPageOpensFromTheListThroughTheDetail() {
        val page = runBlocking { (events.getEvent("evt-3001") as Result.Success).data.jtEventPage!! }
        val activity = eventsTab()
        val list = awaitValue { activity.findViewById<RecyclerView>(R.id.rv) }
        (list.adapter as EventListAdapter).rowsOnceShown { "evt-3001" in it }

        // The school's event's card opens its detail, whose Register button opens the event's page.
        awaitValue { list.findViewHolderForAdapterPosition(1)?.itemView }.tap()
        activity.shownText(R.id.title, "Forum Entreprises de Valmont")
        awaitValue { activity.findViewById<View>(R.id.secondary_btn)?.takeIf { it.isShown } }.tap()

        val webView = awaitValue { activity.findViewById<WebView>(R.id.webView) }
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().getCookie(page).orEmpty().contains("__session="))

        // Registered there, she goes back: the detail, then the list's card, show her registered.
        registerOnThePage(page)
        activity.onBackPressedDispatcher.onBackPressed()
        activity.shownText(R.id.registration_date, "You are registered")
        activity.onBackPressedDispatcher.onBackPressed()
        activity.shownText(R.id.registration_status, "Registered")
    }

}
