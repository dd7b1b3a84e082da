package util

import app.util.parseIsoDate
import dates.ParsedDate

/** The event detail's calendar action's date reading, handed on to the event cards' parseIsoDate. */
object DateFormats {
    fun parseIsoDate(text: String?): ParsedDate? =
        text?.let { app.util.DateFormats.parseIsoDate(it) }?.let { ParsedDate(it) }
}
