/*
 * One school row in the results list: bind shows the school's name and sends a tap anywhere on the
 * row to the given listener.
 */
package app.school.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.core.entities.School
import com.zenterel.zenterel.R

class SchoolViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val defaultPosition = 0
    }

    /**
     * The cast throws if the view found with that id is not a TextView.
     */
    var titleView: TextView = view.findViewById<View>(R.id.drop_down_tv_title) as TextView

    /** Shows the school's name; a tap on the row selects it. */
    fun bind(school: School, listener: SchoolSelectionListener) {
        titleView.text = school.name
        itemView.setOnClickListener { listener.onSchoolSelected(school) }
    }
}
