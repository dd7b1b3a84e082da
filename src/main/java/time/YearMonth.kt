/*
 * Lets a year and month act as a ThreeTen temporal so that a DateTimeFormatter can print it.
 * isSupported lists the fields that getLong answers, and any other field throws.
 */
package time

import java.io.Serializable
import java.util.Calendar
import org.threeten.bp.temporal.ChronoField
import org.threeten.bp.jdk8.DefaultInterfaceTemporalAccessor
import org.threeten.bp.temporal.TemporalField
import org.threeten.bp.temporal.UnsupportedTemporalTypeException

/** A month of a year (month 1 to 12), as the date picker shows and sends it; its day is the first. */
data class YearMonth(val year: Int, val month: Int) : DefaultInterfaceTemporalAccessor(), Serializable {
    /**
     * Fixed at 1, and no day field is reported to formatters.
     */
    val day: Int get() = 1

    override fun isSupported(field: TemporalField?) =
        field == ChronoField.YEAR || field == ChronoField.YEAR_OF_ERA || field == ChronoField.ERA || field == ChronoField.MONTH_OF_YEAR

    override fun getLong(field: TemporalField?): Long = when (field) {
        ChronoField.YEAR, ChronoField.YEAR_OF_ERA -> year.toLong()
        // The era is always 1, so year of era equals year.
        ChronoField.ERA -> 1L
        ChronoField.MONTH_OF_YEAR -> month.toLong()
        else -> throw UnsupportedTemporalTypeException("Unsupported field: $field")
    }

    companion object {
        fun of(year: Int, month: Int) = YearMonth(year, month)

        /**
         * Calendar months start at 0, so January's 0 becomes month 1.
         */
        fun now(): YearMonth = Calendar.getInstance().let { YearMonth(it.get(Calendar.YEAR), it.get(Calendar.MONTH) + 1) }
    }
}
