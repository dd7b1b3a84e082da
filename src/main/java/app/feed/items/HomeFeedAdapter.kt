/*
 * Shows a RecyclerView of mixed feed entries (job cards, shortlist cards, section titles, and
 * loading, empty, error, end-of-list and locked rows) by mapping each FeedItem subtype to a view
 * type, inflating the matching holder and binding it. Lists come in through updateItems or
 * setJobAds, and ListAdapter diffs them. Removals copy currentList, drop one entry and resubmit
 * the copy. Job card holders report their view to jobActionListener both on bind and on window
 * attach. Because ids are stable, each item's stableId must stay unique and unchanged.
 */
package app.feed.items

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.coursedialog.CourseDiffCallback
import com.zenterel.zenterel.databinding.ViewCardNoJobsItemBinding
import com.zenterel.zenterel.databinding.ViewCardShortlistItemBinding
import logging.Logger
import app.ui.binding.JobCardItemBinding
import app.ui.binding.LoadingItemBinding
import com.zenterel.zenterel.databinding.ItemEndListBinding
import com.zenterel.zenterel.databinding.ViewCardFeedSectionTitleItemBinding
import com.zenterel.zenterel.databinding.ViewCardErrorJobsItemBinding
import com.zenterel.zenterel.databinding.ViewCardLockedFeedBinding
import app.ui.savedjobs.EmptyJobsViewHolder
import app.ui.savedjobs.EndListViewHolder
import app.ui.savedjobs.ErrorJobsViewHolder
import app.ui.savedjobs.LoadingViewHolder
import app.ui.savedjobs.LockedFeedViewHolder
import app.ui.savedjobs.SavedJobsHelper
import app.ui.savedjobs.ShortlistItemViewHolder
import com.zenterel.core.entities.School
import app.jobs.JobAd
import app.profile.AdFeedMapper

class HomeFeedAdapter(
    val jobActionListener: JobItemListener,
    private val lockedFeedListener: Retryable?,
    var school: School?,
    private val savedStateEnabled: Boolean,
) : ListAdapter<FeedItem, RecyclerView.ViewHolder>(CourseDiffCallback(3)) {
    /**
     * Written only by updateItems and read only by hasListWithoutQuery.
     */
    private var searchQuery: String? = null
    /**
     * Reset to false by each setJobAds call; nothing in this class sets it to true.
     */
    var isEndReached = false

    init {
        // RecyclerView refuses this change once observers are registered, so it has to happen
        // here, before any attach.
        setHasStableIds(true)
    }

    /**
     * True only when the list has items and the last query was null or empty.
     */
    val hasListWithoutQuery: Boolean
        get() = currentList.isNotEmpty() && searchQuery.isNullOrEmpty()

    fun removeItem(position: Int) {
        // Works on a copy because currentList is read-only. An out-of-range position is logged and
        // the unchanged copy is resubmitted; for example, position 5 on a 3-item list keeps all 3
        // items.
        val jobAdsList: MutableList<FeedItem> = currentList.toMutableList().apply { kotlin.runCatching { removeAt(position) }.getOrElse { Logger.error(it) } }
        submitList(jobAdsList)
        // Checks the new copy rather than currentList, because submitList can apply its diff
        // later.
        if (jobAdsList.isEmpty()) jobActionListener.onRetry()
    }

    fun removeJobAd(jobAdId: String) {
        try {
            // Only JobItem and ShortListItem entries can match, and the first match wins. If
            // nothing matches, this throws NoSuchElementException, which the catch below logs.
            currentList.first { feedItem ->
                when (feedItem) {
                    is JobItem -> feedItem.id == jobAdId
                    is ShortListItem -> feedItem.id == jobAdId
                    else -> false
                }
            }.let { jobAdItem -> removeItem(currentList.indexOf(jobAdItem)) }
        } catch (exit: NoSuchElementException) {
            Logger.error(exit)
            Logger.info("HomeFeedAdapter ---> Could not retrieve $jobAdId in job list")
        } catch (outOfBound: IndexOutOfBoundsException) {
            Logger.error(outOfBound)
        }
    }

    override fun getItemCount(): Int = currentList.size
    /**
     * Must return the same value for an item on every rebind, or animations and holder reuse mix
     * up rows.
     */
    override fun getItemId(position: Int): Long = getItem(position).stableId

    /**
     * Adding a FeedItem subtype needs a branch here, a constant below and a case in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (currentList[position]) {
        is JobItem -> VIEW_TYPE_JOB
        is ShortListItem -> VIEW_TYPE_SHORTLIST
        is NoJobsItem -> VIEW_TYPE_NO_JOB
        is ErrorItem -> VIEW_TYPE_ERROR
        is EndListItem -> VIEW_TYPE_END_LIST
        is LoadingItem -> VIEW_TYPE_LOADING
        is LockedFeedItem -> VIEW_TYPE_LOCKED_STATE
        is SuggestionItem -> VIEW_TYPE_SUGGESTION_SECTION
    }

    fun updateItems(jobs: List<FeedItem>, searchQuery: String?) {
        this.searchQuery = searchQuery
        // Submits a fresh copy so that later edits to the caller's list never change what
        // ListAdapter is diffing, and so the submit is never skipped as the same list instance.
        submitList(jobs.toMutableList())
    }

    /** The saved jobs' list: a card a job; a next page is asked for on scrolling while [nextPageToken] holds one. */
    fun setJobAds(jobAds: List<JobAd>, nextPageToken: String?) {
        isEndReached = false
        // The page token is passed as the query, so a non-empty token makes hasListWithoutQuery
        // false.
        updateItems(jobAds.map(AdFeedMapper::toJobItem), nextPageToken)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The school value is read when a holder is created, so reassigning school only
            // affects holders created afterwards.
            VIEW_TYPE_JOB -> SavedJobsHelper(
                JobCardItemBinding.inflate(LayoutInflater.from(parent.context), parent),
                school
            )
            VIEW_TYPE_SHORTLIST -> ShortlistItemViewHolder(
                ViewCardShortlistItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            // The loading, no-jobs and end-list holders get no case in onBindViewHolder, so their
            // layouts show exactly as inflated.
            VIEW_TYPE_LOADING -> {
                LoadingViewHolder(
                    LoadingItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            }
            VIEW_TYPE_NO_JOB -> EmptyJobsViewHolder(
                ViewCardNoJobsItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
            VIEW_TYPE_END_LIST -> EndListViewHolder(
                ItemEndListBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
            VIEW_TYPE_ERROR -> ErrorJobsViewHolder(
                ViewCardErrorJobsItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                ), jobActionListener
            )
            VIEW_TYPE_LOCKED_STATE -> LockedFeedViewHolder(
                ViewCardLockedFeedBinding.inflate(
                    LayoutInflater.from(
                    parent.context
                ), parent, false))
            VIEW_TYPE_SUGGESTION_SECTION -> HomeItemViewHolder(
                ViewCardFeedSectionTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SavedJobsHelper -> {
                // The cast holds only while VIEW_TYPE_JOB is returned for JobItem alone.
                val jobItem = currentList[position] as JobItem
                holder.bindJobItem(jobItem, jobActionListener, savedStateEnabled)
                // The same view is reported again by onViewAttachedToWindow, so the listener may
                // receive it twice.
                jobActionListener.onViewAttached(holder.itemView)
            }
            is ShortlistItemViewHolder -> {
                val shortListItem = currentList[position] as ShortListItem
                holder.bindShortlistItem(shortListItem, jobActionListener)
            }
            is ErrorJobsViewHolder -> {
                holder.bindErrorItem()
            }
            is HomeItemViewHolder -> {
                // getItem reads the same list as currentList[position].
                val sectionItem = getItem(position) as SuggestionItem
                holder.bindSectionItem(sectionItem)
            }
            is LockedFeedViewHolder -> {
                holder.bindLockedState(lockedFeedListener)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        when (holder) {
            is SavedJobsHelper -> jobActionListener.onViewAttached(holder.itemView)
        }
    }

    companion object {
        /**
         * These values only need to be distinct from each other; their order and gaps carry no
         * meaning.
         */
        private const val VIEW_TYPE_JOB = 1
        private const val VIEW_TYPE_SHORTLIST = 4
        private const val VIEW_TYPE_LOADING = 2
        private const val VIEW_TYPE_NO_JOB = 8
        private const val VIEW_TYPE_ERROR = 9
        private const val VIEW_TYPE_END_LIST = 10
        private const val VIEW_TYPE_LOCKED_STATE = 14
        private const val VIEW_TYPE_SUGGESTION_SECTION = 15
    }
}
