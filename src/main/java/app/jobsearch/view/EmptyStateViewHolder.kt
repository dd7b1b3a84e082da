/*
 * Empty view holder that only wraps the view it is given.
 */
package app.jobsearch.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class EmptyStateViewHolder(view: View) : RecyclerView.ViewHolder(view)
