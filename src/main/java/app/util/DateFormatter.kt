package app.util

import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Locale

/**
 * Dates of the profile's forms. The backend keeps ISO-8601 dates; the experience form shows and reads a month as
 * "Jun 2025" (its date fields' "MMM yyyy", in the device's language).
 */
object DateFormatter {
    val shared get() = this

    private val month get() = DateTimeFormatter.ofPattern("MMM yyyy", Locale.getDefault())

    /** The month of an ISO-8601 date or date-time, as the experience form shows it; null when the text is no such date. */
    fun format(date: String?): String? = try {
        date?.let { LocalDate.parse(it.take(10)).format(month) }
    } catch (e: DateTimeParseException) {
        null
    }

    /** The month and year of an ISO-8601 date or date-time, as "Jun 2025"; null when the text is no such date. */
    fun formatMonthYearShort(date: String?): String? = format(date)

    /**
     * The form's month ("Jun 2025") as the backend's date-time of its first day; an ISO-8601 text is kept, a blank
     * one is null, and any other text is sent as it is.
     */
    fun toIsoDate(text: String?): String? = when {
        text.isNullOrBlank() -> null
        format(text) != null -> text
        else -> try {
            YearMonth.parse(text, month).atDay(1).toString() + "T00:00:00Z"
        } catch (e: DateTimeParseException) {
            text
        }
    }
}
