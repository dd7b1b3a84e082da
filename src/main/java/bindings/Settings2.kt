package bindings

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of view_custom_date_display that CustomDateDisplayView binds. */
class Settings2(
    val root: ConstraintLayout,
    val dateDisplayContainer: ConstraintLayout,
    val endDateMonth: TextView,
    val endDateMonthDay: TextView,
    val endDateWeekDay: TextView,
    val startDateMonth: TextView,
    val startDateMonthDay: TextView,
    val startDateWeekDay: TextView
)
