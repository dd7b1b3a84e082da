/*
 * Defines the three row kinds of the latest-jobs list and how DiffUtil compares them.
 */
package ixritix

import androidx.recyclerview.widget.DiffUtil
import app.ui.JobCardViewData
import app.jobs.JobAd

/**
 * Items shown by IxriTixAdapter. RedirectToSearchItem and ErrorItem are singletons, so every
 * occurrence of one compares equal.
 */
sealed class LatestJobListItem {
    companion object {
        val diffCallback = ItemDiffCallback()
    }

    data class LatestJob(
        val jobItem: JobCardViewData,
        val jobAd: JobAd
    ) : LatestJobListItem()

    object RedirectToSearchItem : LatestJobListItem()

    object ErrorItem : LatestJobListItem()

    /**
     * Both checks use equals, so a LatestJob counts as the same item only when its jobItem and
     * jobAd both match; any change shows as a removal plus an insertion, not an in-place update.
     */
    class ItemDiffCallback : DiffUtil.ItemCallback<LatestJobListItem>() {
        override fun areItemsTheSame(oldItem: LatestJobListItem, newItem: LatestJobListItem): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: LatestJobListItem, newItem: LatestJobListItem): Boolean =
            oldItem == newItem
    }

}
