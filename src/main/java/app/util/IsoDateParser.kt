package app.util

import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

/** Reads the ISO 8601 dates the backend sends (a career test's completion time). */
object IsoDateParser {
    fun parse(value: String): DateTime = ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(value)
}
