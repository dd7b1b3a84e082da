package datetime

import org.threeten.bp.Instant

/** An instant, as the calendar intent's begin and end times want it (ParsedDate.toDateTime). */
class DateTimeValue(val instant: Instant) {
    fun toEpochMillis(): Long = instant.toEpochMilli()
}
