/*
 * View holder with no behaviour, used only to hold a view.
 */
package app.jobsearch.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
