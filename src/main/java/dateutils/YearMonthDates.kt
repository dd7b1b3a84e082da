package dateutils

import java.util.Calendar
import time.YearMonth

/** The first instant of the month, in the device's time zone, as the date picker's bounds take it. */
fun YearMonth.toEpochMillis(): Long = Calendar.getInstance().apply {
    clear()
    set(year, month - 1, day)
}.timeInMillis
