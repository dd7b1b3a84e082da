package app.coursedialog.check

import android.view.View
import app.coursedialog.CourseAdapter
import app.coursedialog.CourseViewHolder
import com.zenterel.core.entities.Course

/**
 * CourseAdapter's case of app/coursedialog/ClickListener.kt (whose other cases are the consent SDK's minified
 * internals), copied for the adapter: 2, a course row checks or unchecks its course.
 */
class ClickListener(
    private val holder: Any,
    private val target: Any,
    private val callback: Any,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            2 -> {
                val holder = holder as CourseViewHolder
                val clickListener = target as CourseAdapter.OnCourseClickListener
                val course = callback as Course

                val checkBox = holder.checkBox
                checkBox.isChecked = !checkBox.isChecked
                clickListener.onCourseSelected(
                    course.copy(selected = holder.checkBox.isChecked),
                    holder.checkBox.isChecked
                )
            }
        }
    }
}
