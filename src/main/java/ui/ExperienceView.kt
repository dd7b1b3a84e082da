/*
 * Shows one experience as one multi-line text: the title, then company and contract joined by a
 * dot, then a date range.
 */
package ui

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import app.util.DateFormatter
import app.util2.resolveLocalizedString
import com.zenterel.zenterel.R
import text.format.MessageNode

/** One work experience in a recap card: its title, then company, contract and dates, as the experience list reads them ("Jun 2025 - Today"). */
class ExperienceView(context: Context) : AppCompatTextView(context) {

    fun setupView(data: ViewData) {
        // If the start date can't be formatted, no range is built and the dates line stays empty.
        // An empty end date shows the current-date label.
        val dates = DateFormatter.formatMonthYearShort(data.startDate)?.let { start ->
            val end = data.endDate.takeIf { it.isNotEmpty() }?.let { DateFormatter.formatMonthYearShort(it) }
                ?: context.getString(R.string.experiences_current_date_exp)
            resolveLocalizedString(context, MessageNode.StringNode(R.string.experiences_start_end_date_formatting, mapOf("start_date" to start, "end_date" to end)))
        }
        // Empty company or contract values are dropped, but the three lines are always joined, so
        // empty lines still leave their breaks.
        text = listOf(data.title, listOf(data.company, data.contractType).filter { it.isNotEmpty() }.joinToString(" · "), dates.orEmpty()).joinToString("\n")
    }

    data class ViewData(
        val title: String,
        val company: String,
        val contractType: String,
        val startDate: String,
        val endDate: String,
        val city: String,
        val logoUrl: String,
    )
}
