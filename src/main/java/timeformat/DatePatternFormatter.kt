package timeformat

import java.util.Locale
import org.threeten.bp.format.DateTimeFormatter
import time.YearMonth

/** Formats a month with a date pattern, in the device's language. */
class DatePatternFormatter private constructor(private val formatter: DateTimeFormatter) {
    fun format(date: YearMonth): String = formatter.format(date)

    companion object {
        fun ofPattern(pattern: String) = DatePatternFormatter(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))
    }
}
