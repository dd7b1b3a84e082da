package ui

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import app.util.DateFormatter

/** One work experience in a recap card: its title, then company, contract and dates (as "Jun 2025" when ISO-8601). */
class ExperienceView(context: Context) : AppCompatTextView(context) {

    fun setupView(data: ViewData) {
        text = listOf(data.title, listOf(data.company, data.contractType).filter { it.isNotEmpty() }.joinToString(" · "),
            listOf(data.startDate, data.endDate).filter { it.isNotEmpty() }.joinToString(" - ") { DateFormatter.formatMonthYearShort(it) ?: it }).joinToString("\n")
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
