/*
 * Shows a date or a date range as separate weekday, day and month text views, split into a start
 * half and an end half. init inflates view_custom_date_display and binds its six text views into a
 * Settings2 binding. setDate sends a DateDisplay to bindPart once for a single date or twice for a
 * range, then sets the container's content description. DateDisplay carries strings that are
 * already formatted; its companion offers helpers to split a LocalDate into localized parts,
 * format it as an ISO string and zero-pad a day number.
 */
package com.zenterel.uicommon.customview.date

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import bindings.Settings2
import com.zenterel.zenterel.R
import logging.Logger
import org.threeten.bp.LocalDate
import org.threeten.bp.chrono.IsoChronology
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.TextStyle
import app.util.isNotNullOrEmpty
import app.util.ViewFinder
import java.util.Locale

/**
 * Displays a single date or a date range.
 */
class CustomDateDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var _binding: Settings2? = null
    private val binding: Settings2
        get() = _binding!!

    init {
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.view_custom_date_display,
            this,
            false
        )

        // The lookups search rootView itself, so binding works before rootView is attached to this
        // view.
        _binding = bindCustomDateDisplayView(rootView)

        addView(rootView)
    }

    /**
     * Checks end month, end day, end weekday, start month, start day and start weekday in that
     * order, and the exception names the first one missing. The root layout is passed as both the
     * first and the second Settings2 argument.
     */
    private fun bindCustomDateDisplayView(rootView: View): Settings2 {
        val layout = rootView as ConstraintLayout
        // Remembers the id of the view being looked up, for the error message
        var id = R.id.end_date_month
        val endDateMonth = ViewFinder.findChildViewById(rootView, R.id.end_date_month) as TextView?
        if (endDateMonth != null) {
            id = R.id.end_date_month_day
            val endDateMonthDay = ViewFinder.findChildViewById(rootView, R.id.end_date_month_day) as TextView?
            if (endDateMonthDay != null) {
                id = R.id.end_date_week_day
                val endDateWeekDay = ViewFinder.findChildViewById(rootView, R.id.end_date_week_day) as TextView?
                if (endDateWeekDay != null) {
                    id = R.id.start_date_month
                    val startDateMonth = ViewFinder.findChildViewById(rootView, R.id.start_date_month) as TextView?
                    if (startDateMonth != null) {
                        id = R.id.start_date_month_day
                        val startDateMonthDay =
                            ViewFinder.findChildViewById(rootView, R.id.start_date_month_day) as TextView?
                        if (startDateMonthDay != null) {
                            id = R.id.start_date_week_day
                            val startDateWeekDay =
                                ViewFinder.findChildViewById(rootView, R.id.start_date_week_day) as TextView?
                            if (startDateWeekDay != null) {
                                return Settings2(
                                    layout,
                                    layout,
                                    endDateMonth,
                                    endDateMonthDay,
                                    endDateWeekDay,
                                    startDateMonth,
                                    startDateMonthDay,
                                    startDateWeekDay
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Start day and month are always required. The weekday and end fields are nullable so that a
     * subclass can leave them out, and bindPart then hides the matching views.
     */
    sealed class DateDisplay(
        open val startDateWeekDay: String? = null,
        open val startDateMonthDay: String,
        open val startDateMonth: String,
        open val endDateWeekDay: String? = null,
        open val endDateMonthDay: String? = null,
        open val endDateMonth: String? = null,
        open val contentDescription: String,
    ) {

        /**
         * One date with a weekday and no end half; setDate binds only the START views for it.
         */
        data class SingleDate(
            override val startDateWeekDay: String,
            override val startDateMonthDay: String,
            override val startDateMonth: String,
            override val contentDescription: String,
        ) : DateDisplay(
            startDateWeekDay = startDateWeekDay,
            startDateMonthDay = startDateMonthDay,
            startDateMonth = startDateMonth,
            contentDescription = contentDescription,
        )

        /**
         * Two dates without weekdays: both weekday fields stay null, so bindPart hides both
         * weekday views.
         */
        data class Range(
            override val startDateMonthDay: String,
            override val startDateMonth: String,
            override val endDateMonthDay: String,
            override val endDateMonth: String,
            override val contentDescription: String,
        ) : DateDisplay(
            startDateMonthDay = startDateMonthDay,
            startDateMonth = startDateMonth,
            endDateMonthDay = endDateMonthDay,
            endDateMonth = endDateMonth,
            contentDescription = contentDescription,
        )

        companion object {
            /**
             * Returns the short weekday name, the day of the month as an Int and the short month
             * name, with the names taken from the default locale at call time. Callers must turn
             * the Int into the String that DateDisplay expects, for example through padTwoDigits.
             */
            fun getDateParts(date: LocalDate): Triple<String, Int, String> {
                val dayOfWeek = date
                    .dayOfWeek
                    .getDisplayName(TextStyle.SHORT, Locale.getDefault())

                val day = date.dayOfMonth
                val month = date
                    .month
                    .getDisplayName(TextStyle.SHORT, Locale.getDefault())
                return Triple(
                    dayOfWeek,
                    day,
                    month
                )
            }

            /**
             * Produces the ISO_LOCAL_DATE shape (four-digit year, then two-digit month and day,
             * joined by hyphens) in the ISO chronology. A formatting error is logged and yields an
             * empty string instead of being thrown.
             */
            fun formatDate(date: LocalDate): String {
                return runCatching {
                    date
                        .format(
                            DateTimeFormatterBuilder()
                                .append(DateTimeFormatter.ISO_LOCAL_DATE)
                                .toFormatter()
                                .withChronology(IsoChronology.INSTANCE)
                                .withLocale(Locale.getDefault())
                        )
                }.onFailure {
                    Logger.error(it)
                }.getOrNull().orEmpty()
            }

            /**
             * Left-pads with zeros to a length of 2: 7 gives "07" and 12 stays "12"; longer
             * numbers are returned unchanged.
             */
            fun padTwoDigits(day: Int): String {
                return "$day".padStart(2, '0')
            }
        }
    }

    /** The half of the display that a part is bound to. */
    enum class DatePart {
        START,
        END,
    }

    fun setDate(dateDisplay: DateDisplay) {
        // The when covers both subclasses of the sealed DateDisplay, so no else branch is needed.
        when (dateDisplay) {
            is DateDisplay.Range -> setRangeDate(dateDisplay)
            is DateDisplay.SingleDate -> bindPart(dateDisplay, DatePart.START)
        }
        binding.dateDisplayContainer.contentDescription = dateDisplay.contentDescription
    }

    private fun setRangeDate(rangeDisplay: DateDisplay.Range) {
        bindPart(rangeDisplay, DatePart.START)
        bindPart(rangeDisplay, DatePart.END)
    }

    fun bindPart(
        display: DateDisplay,
        part: DatePart,
    ) {
        // Chooses the START or END trio of text views; the second when picks the matching trio of
        // values from display, in the same weekday, day, month order.
        val (dayWeekView, dayView, monthView) = when (part) {
            DatePart.START -> Triple(binding.startDateWeekDay, binding.startDateMonthDay, binding.startDateMonth)
            DatePart.END -> Triple(binding.endDateWeekDay, binding.endDateMonthDay, binding.endDateMonth)
        }

        val (dayWeek, day, month) = when (part) {
            DatePart.START -> Triple(
                display.startDateWeekDay,
                display.startDateMonthDay,
                display.startDateMonth
            )

            // A null end day or month becomes an empty string. The end weekday stays nullable and
            // is null for both subclasses, so the END weekday view is always hidden.
            DatePart.END -> Triple(
                display.endDateWeekDay,
                display.endDateMonthDay.orEmpty(),
                display.endDateMonth.orEmpty()
            )
        }

        // Each view's visibility comes from isNotNullOrEmpty on its value and is set together with
        // its text, so a view shown by an earlier call is hidden again when the new value lacks
        // that part.
        dayWeekView.isVisible = dayWeek.isNotNullOrEmpty()
        dayWeekView.text = dayWeek

        dayView.isVisible = day.isNotNullOrEmpty()
        dayView.text = day

        monthView.isVisible = month.isNotNullOrEmpty()
        monthView.text = month
    }

}
