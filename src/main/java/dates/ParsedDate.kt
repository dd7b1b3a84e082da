package dates

import datetime.DateTimeValue
import org.threeten.bp.ZonedDateTime

/** A date-time read from the backend's ISO-8601 text (util.DateFormats.parseIsoDate). */
class ParsedDate(val value: ZonedDateTime) {
    fun toDateTime(): DateTimeValue? = DateTimeValue(value.toInstant())
}
