package app.coursedialog

import app.coursedialog.check.ClickListener
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.zenterel.core.entities.Course
import com.zenterel.zenterel.R

/**
 * Type 0 matches rows by course id and compares the whole course, so a changed title or selected
 * flag on the same id rebinds the row.
 */
class CourseAdapter(
    @JvmField val clickListener: OnCourseClickListener
) : ListAdapter<Course, CourseViewHolder>(CourseDiffCallback<Course>(0)) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CourseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // attachToRoot false keeps the parent's layout params without adding the row; RecyclerView
        // adds it itself.
        val view = layoutInflater.inflate(
            R.layout.dropdown_checkable_item,
            parent,
            false
        )

        return CourseViewHolder(view)
    }

    override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
        val item = getItem(position)
        holder.titleView.text = item.title
        holder.checkBox.isChecked = item.selected

        // A new listener is made on each bind so it holds the current item.
        holder.itemView.setOnClickListener(ClickListener(holder, clickListener, item, 2))
    }

    interface OnCourseClickListener {
        fun onCourseSelected(course: Course, checked: Boolean)
    }
}
