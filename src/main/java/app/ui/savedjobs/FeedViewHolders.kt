/*
 * View holders for the home feed's non-job rows. Three of the six bind anything, and each of those
 * three attaches click handlers. The shortlist row and the error row forward to a JobItemListener,
 * and the locked row forwards to a Retryable. The loading, empty and end rows only wrap their
 * binding's root view.
 */
package app.ui.savedjobs

import androidx.recyclerview.widget.RecyclerView
import app.feed.items.JobItemListener
import app.feed.items.Retryable
import app.feed.items.ShortListItem
import app.ui.binding.LoadingItemBinding
import com.zenterel.zenterel.databinding.ItemEndListBinding
import com.zenterel.zenterel.databinding.ViewCardErrorJobsItemBinding
import com.zenterel.zenterel.databinding.ViewCardLockedFeedBinding
import com.zenterel.zenterel.databinding.ViewCardNoJobsItemBinding
import com.zenterel.zenterel.databinding.ViewCardShortlistItemBinding

// The home feed's other rows (HomeFeedAdapter): a recruiter's shortlist, the page loading, no jobs, the end of the list,
// the error with its retry, and the feed locked until the criteria are set.

class ShortlistItemViewHolder(val binding: ViewCardShortlistItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Each bind replaces the card's click listener, so a recycled holder reports the id of the
     * item bound last and not a previous one.
     */
    fun bindShortlistItem(item: ShortListItem, listener: JobItemListener) {
        binding.viewCardShortlistTitle.text = item.title
        binding.viewCardShortlistCompany.text = item.companyName
        binding.root.setOnClickListener { listener.onJobClick(item.id) }
    }
}

class LoadingViewHolder(binding: LoadingItemBinding) : RecyclerView.ViewHolder(binding.root)

class EmptyJobsViewHolder(binding: ViewCardNoJobsItemBinding) : RecyclerView.ViewHolder(binding.root)

class EndListViewHolder(binding: ItemEndListBinding) : RecyclerView.ViewHolder(binding.root)

class ErrorJobsViewHolder(val binding: ViewCardErrorJobsItemBinding, private val listener: JobItemListener) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The listener comes from the constructor, so every bind sets a retry handler that calls that
     * same listener.
     */
    fun bindErrorItem() = binding.retryButton.setOnClickListener { listener.onRetry() }
}

class LockedFeedViewHolder(val binding: ViewCardLockedFeedBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * With a null listener the button still takes clicks but does nothing, because retry is
     * reached through a safe call.
     */
    fun bindLockedState(listener: Retryable?) = binding.viewCardLockedFeedBt.setOnClickListener { listener?.retry() }
}
