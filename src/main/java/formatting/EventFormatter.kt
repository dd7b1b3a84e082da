package formatting

import app.event.EventDetailed
import app.util.DateFormats
import app.util.parseIsoDate
import org.threeten.bp.format.DateTimeFormatter

/** The event's when and where, put before its description in the calendar entry the event detail adds. */
object EventFormatter {
    private val format = DateTimeFormatter.ofPattern("d MMMM HH'h'mm")

    @JvmStatic
    fun formatEventText(event: EventDetailed): String {
        val dates = listOf(event.startAt, event.endAt).joinToString(" - ") { text ->
            DateFormats.parseIsoDate(text)?.let { format.format(it) } ?: text
        }
        return listOfNotNull(event.title, dates, event.location?.takeIf { it.isNotBlank() }).joinToString(System.lineSeparator())
    }
}
