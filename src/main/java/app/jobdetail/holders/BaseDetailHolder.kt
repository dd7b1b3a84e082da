/*
 * Base holder that makes any view binding's root the RecyclerView item view.
 */
package app.jobdetail.holders

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseDetailHolder(binding: ViewBinding): RecyclerView.ViewHolder(binding.root) {
}
