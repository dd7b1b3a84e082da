/*
 * Holds a RecyclerView row's title TextView, looked up once when the holder is created.
 */
package course.selection

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.R

class CourseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Exposes titleView to Java as a plain field, with no getter or setter.
     */
    @JvmField
    var titleView: TextView = view.findViewById<View>(R.id.drop_down_tv_title) as TextView

    companion object {
        const val defaultViewType: Int = 0
    }
}
