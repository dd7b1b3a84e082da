package app.util

import android.text.format.DateUtils
import java.time.Instant
import java.time.format.DateTimeParseException

/** Dates of the job cards. */
class DateFormats private constructor() {

    /** How long ago an ISO-8601 instant was ("3 days ago"); the text itself when it is no such instant. */
    fun formatRelativeDate(date: String): String = try {
        DateUtils.getRelativeTimeSpanString(Instant.parse(date).toEpochMilli(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
    } catch (e: DateTimeParseException) {
        date
    }

    companion object {
        @JvmField
        val INSTANCE = DateFormats()
    }
}
