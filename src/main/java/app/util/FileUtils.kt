package app.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object FileUtils {
    /**
     * The start-date picker's text for a saved start date ("yyyy-MM-dd'T'HH:mm:ss'Z'"): [asap] for a date not after the
     * current month, else the month's name and year ("Septembre 2027"). Throws ParseException for another text.
     */
    fun formatDate(date: String, asap: String): String {
        val start = Calendar.getInstance().apply { time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).parse(date)!! }
        val now = Calendar.getInstance()
        if (start.get(Calendar.YEAR) * 12 + start.get(Calendar.MONTH) <= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)) return asap
        val month = start.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).orEmpty()
        return month.replaceFirstChar { it.titlecase(Locale.getDefault()) } + " " + start.get(Calendar.YEAR)
    }
}
