/*
 * Keeps the expired-jobs card binding so the adapter can wire its redirect-to-search button.
 */
package ixritix

import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.ViewCardExpiredLatestJobBinding

class ExpiredJobsViewHolder(val binding: ViewCardExpiredLatestJobBinding)
    : RecyclerView.ViewHolder(binding.root) {

    companion object
}
