/*
 * Holds the error card's retry button so the adapter can attach its reload click listener on each
 * bind.
 */
package ixritix

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.zenterel.zenterel.databinding.ViewCardErrorJobsItemBinding

class ErrorRetryViewHolder(binding: ViewCardErrorJobsItemBinding)
    : RecyclerView.ViewHolder(binding.root) {
    val retryButton: View = binding.retryButton

    companion object
}
