package sharing

import app.event.EventDetailed

/** The link the event detail shares: the event's page, none when the event has no page. */
object EventShareUtils {
    @JvmStatic
    fun getShareUrl(event: EventDetailed): String? = event.jtEventPage
}
