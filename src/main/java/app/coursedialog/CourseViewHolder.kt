/*
 * Holds the title view and checkbox of an inflated dropdown_checkable_item row, looked up once at
 * construction so CourseAdapter can bind them without repeated lookups.
 */
package app.coursedialog

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.R

class CourseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @JvmField
    var titleView: TextView = view.findViewById<View>(R.id.drop_down_checkable_tv_title) as TextView

    @JvmField
    val checkBox: CheckBox = view.findViewById<View>(R.id.drop_down_checkable_cb) as CheckBox

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
