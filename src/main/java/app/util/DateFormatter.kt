package app.util

import java.time.LocalDate
import java.time.format.DateTimeParseException

/** Dates of the profile's forms: the day of an ISO-8601 date or date-time, as yyyy-MM-dd. */
object DateFormatter {
    val shared get() = this

    /** Null when the text is no ISO-8601 date. */
    fun format(date: String?): String? = try {
        date?.let { LocalDate.parse(it.take(10)).toString() }
    } catch (e: DateTimeParseException) {
        null
    }
}
