package app.format

import android.content.Context
import com.zenterel.zenterel.R

/** The event detail's dates line: one day with its two times, or two days each with its time. */
object DeviceUtils {
    fun formatSameDay(context: Context, date: String, startTime: String, endTime: String): String =
        context.getString(R.string.event_detail_details_same_day, date, startTime, endTime)

    fun formatDifferentDays(context: Context, startDate: String, startTime: String, endDate: String, endTime: String): String =
        context.getString(R.string.event_detail_details_different_days, startDate, startTime, endDate, endTime)
}
