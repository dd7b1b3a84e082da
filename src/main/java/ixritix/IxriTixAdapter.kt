/*
 * Renders the latest-jobs list in a RecyclerView with three card kinds: error retry,
 * redirect-to-search and job cards. Each item's sealed subtype picks a view type,
 * onCreateViewHolder inflates the holder for that type, and onBindViewHolder casts the holder back
 * and wires the constructor callbacks onto it. Lists go in through submitList, so the DiffUtil
 * callback of LatestJobListItem decides which rows are rebound.
 */
package ixritix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.ViewCardExpiredLatestJobBinding
import com.zenterel.zenterel.databinding.ViewCardErrorJobsItemBinding
import jobcard.bind
import app.ui.binding.JobCardItemBinding

class IxriTixAdapter(
        private val onRedirectToSearch: () -> Unit,
        private val onCardClicked: (String) -> Unit,
        private val onSaveJob: (String) -> Unit,
        private val onDismissJob: (String) -> Unit,
        private val onReload: () -> Unit
) : ListAdapter<LatestJobListItem, RecyclerView.ViewHolder>(LatestJobListItem.diffCallback) {
    /**
     * View type codes; getItemViewType and onCreateViewHolder must agree on them, and any other
     * value makes onCreateViewHolder throw.
     */
    private companion object {
        const val ERROR_ITEM = 0
        const val EXPIRED_ITEM = 1
        const val JOB_ITEM = 2
    }

    /**
     * The when is an expression over a sealed class, so adding a subtype stops compilation here
     * until it is given a type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is LatestJobListItem.ErrorItem -> ERROR_ITEM
            is LatestJobListItem.RedirectToSearchItem -> EXPIRED_ITEM
            is LatestJobListItem.LatestJob -> JOB_ITEM
        }
    }

    /** The row's identity for the stable ids IxriTixFragment turns on: its job's id, or its view type for the others. */
    override fun getItemId(position: Int): Long =
        (getItem(position) as? LatestJobListItem.LatestJob)?.jobItem?.id?.hashCode()?.toLong() ?: -1L - getItemViewType(position)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each cast relies on getItemViewType having picked the holder for this same item; a
        // mismatch throws ClassCastException. Listeners are set on every bind, replacing any left
        // on a recycled holder.
        when(item) {
            is LatestJobListItem.ErrorItem -> (holder as ErrorRetryViewHolder).retryButton.setOnClickListener { onReload() }
            is LatestJobListItem.RedirectToSearchItem -> {
                val binding = (holder as ExpiredJobsViewHolder).binding
                binding.redirectToSearchButton.setOnClickListener { onRedirectToSearch() }
            }
            is LatestJobListItem.LatestJob ->
                bind(
                    (holder as JobCardViewHolder).binding,
                    item.jobItem,
                    item.jobItem.school,
                    onCardClicked,
                    onSaveJob,
                    onDismissJob
                )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // attachToParent is false because RecyclerView adds the item view itself.
            ERROR_ITEM -> ErrorRetryViewHolder(
                ViewCardErrorJobsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            EXPIRED_ITEM -> ExpiredJobsViewHolder(
                    ViewCardExpiredLatestJobBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            JOB_ITEM -> JobCardViewHolder(
                JobCardItemBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    /** A job the detail closed on (saved, dismissed, applied to) leaves the list. */
    fun handleDeletedItem(id: String) = submitList(currentList.filterNot { it is LatestJobListItem.LatestJob && it.jobItem.id == id })
}
