/*
 * Holds a job card binding for the adapter's bind call to fill.
 */
package ixritix

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.JobCardItemBinding

class JobCardViewHolder(val binding: JobCardItemBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
