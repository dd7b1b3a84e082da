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

    /** The month and year of an ISO-8601 date or date-time, as "Jun 2025"; null when the text is no such date. */
    fun formatMonthYearShort(date: String?): String? = format(date)?.let {
        LocalDate.parse(it).format(java.time.format.DateTimeFormatter.ofPattern("MMM yyyy", java.util.Locale.getDefault()))
    }
}
