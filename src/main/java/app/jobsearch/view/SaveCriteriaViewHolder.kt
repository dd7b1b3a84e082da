/*
 * Holds direct references to the icon, title, description and button of the save-criteria card.
 * They are looked up once when the holder is built, so later binds skip findViewById.
 */
package app.jobsearch.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.R

/**
 * Display the prompt for a user to save their search criteria.
 */
internal class SaveCriteriaViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The cast throws if the id is missing or names another view type.
     */
    var icon: ImageView = view.findViewById<View>(R.id.view_card_save_criteria_iv) as ImageView
    var title: TextView = view.findViewById<View>(R.id.view_card_save_criteria_title) as TextView
    var description: TextView = view.findViewById<View>(R.id.view_card_save_criteria_description) as TextView
    var button: TextView = view.findViewById<View>(R.id.view_card_save_criteria_bt) as TextView

    companion object {
        /**
         * View-type value for the save-criteria card.
         */
        const val TYPE_SAVE_CRITERIA = 0
    }
}
