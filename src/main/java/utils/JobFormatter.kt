package utils

import android.text.format.DateUtils
import android.widget.TextView
import android.view.View
import com.zenterel.core.entities.job.JobLocation
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/** The job detail's dates and places as the backend sends them (ISO dates and date-times), made readable. */
object JobFormatter {
    /** Each place by its city, else its region, else its country: "Lyon, Paris". */
    fun formatLocations(locations: List<JobLocation>): String =
        locations.map { it.city.ifEmpty { it.region.ifEmpty { it.country } } }.filter { it.isNotEmpty() }.joinToString(", ")

    /** "2026-11-20T09:00:00Z" or "2027-02-01"; null for anything else. */
    fun parseDateTime(date: String): LocalDateTime? =
        runCatching { OffsetDateTime.parse(date).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime() }
            .recoverCatching { LocalDate.parse(date).atStartOfDay() }
            .getOrNull()

    fun formatDate(date: LocalDate): String = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).format(date)

    /** How long ago the date was ("3 days ago"), null when it can't be read. */
    fun timeAgo(date: String): String? = parseDateTime(date)?.let {
        val millis = it.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        DateUtils.getRelativeTimeSpanString(millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
    }

    fun formatAppliedDate(date: String?): String? = date?.let { parseDateTime(it) }?.let { formatDate(it.toLocalDate()) }
}

/** Shows the text, or hides the view when there is none. */
fun TextView.setTextOrHide(value: CharSequence?) {
    text = value
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}
