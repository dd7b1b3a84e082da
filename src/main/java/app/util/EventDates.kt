package app.util

import android.content.Context
import com.zenterel.zenterel.R
import org.threeten.bp.Duration
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

// The event cards' dates, beside the job cards' DateFormats.

/** An ISO-8601 date-time in the device's zone; null when the text is none. */
fun DateFormats.Companion.parseIsoDate(text: String): ZonedDateTime? =
    runCatching { ZonedDateTime.parse(text).withZoneSameInstant(ZoneId.systemDefault()) }.getOrNull()

/** The time left from [now] until [date] in days, else hours, else minutes; null once [date] has passed. */
fun DateFormats.Companion.formatTimeAgo(now: ZonedDateTime, date: ZonedDateTime, context: Context): String? {
    val left = Duration.between(now, date)
    if (left.isNegative) return null
    val (plural, count) = when {
        left.toDays() > 0 -> R.plurals.event_time_left_days to left.toDays()
        left.toHours() > 0 -> R.plurals.event_time_left_hours to left.toHours()
        else -> R.plurals.event_time_left_minutes to left.toMinutes()
    }
    return context.resources.getQuantityString(plural, count.toInt(), count.toInt())
}
