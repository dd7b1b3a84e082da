package app.coursedialog

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatButton
import com.zenterel.core.entities.Course
import io.didomi.sdk.j8_2
import io.didomi.sdk.m8_2
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.t8_2

/**
 * CourseAdapter's and the consent SDK's cases of app/jobdetail/holders/ClickListener.kt, moved beside the
 * course dialog.
 *
 * One listener class for several clicks, chosen by type. holder, target and callback are cast in
 * onClick, so they must match the types that type expects.
 */
class ClickListener(
    holder: Any,
    target: Any,
    callback: Any,
    type: Int
) : View.OnClickListener {
    private val type: Int
    private val holder: Any
    private val callback: Any
    private val target: Any
    init {
        this.type = type
        this.holder = holder
        this.callback = callback
        this.target = target
    }

    override fun onClick(v: View) {
        when (type) {
            2 -> {
                val holder = holder as CourseViewHolder
                val clickListener = target as CourseAdapter.ClickListener
                val course = callback as Course

                val checkBox = holder.checkBox
                // The checkbox flips first, and the course copy reports that new state as
                // isSelected.
                checkBox.isChecked = !checkBox.isChecked
                clickListener.onCourseChecked(
                    course.copy(isSelected = holder.checkBox.isChecked),
                    holder.checkBox.isChecked
                )
            }
            // Types 3 and above pass their arguments straight through.
            3 -> j8_2.c(
                holder as AppCompatButton,
                target as j8_2,
                callback as t8_2.a_2,
                v
            )
            else -> m8_2.R(
                holder as m8_2,
                target as PurposeCategory,
                callback as Button,
                v
            )
        }
    }
}
