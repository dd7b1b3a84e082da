/*
 * Feeds search results into a RecyclerView through paging. Each SearchFeedItem kind maps to a view
 * type and each view type to an inflated holder, and only job cards and the result-count header
 * are bound with data. The header reads hasQuery, resultCount and loadState at bind time, so
 * callers set those fields and then refresh the header row, as SearchResponseHandler does with row
 * 0.
 */
package app.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.jobsearch.view.EmptyStateViewHolder
import app.jobsearch.view.JobSearchCardViewHolder
import app.jobsearch.view.JobSearchItem
import app.jobsearch.view.JobSearchItemListener
import app.jobsearch.view.JobSearchRetryListener
import app.jobsearch.view.NoResultsItem
import app.jobsearch.view.PlaceholderViewHolder
import app.jobsearch.view.ProfilePlaceholderItem
import app.jobsearch.view.SearchFeedItem
import app.jobsearch.view.SizeSearchItem
import app.jobsearch.view.SizeSearchViewHolder
import app.ui.binding.JobCardItemBinding
import com.zenterel.zenterel.R
import search.sort.SortOption

class SearchFeedAdapter(
    val searchFeedItemAction: JobSearchItemListener,
    val profileListener: JobSearchRetryListener
) : PagingDataAdapter<SearchFeedItem, RecyclerView.ViewHolder>(SearchFeedDiffCallback()) {
    /**
     * Passed to the header row as isActivated and set from whether the search box holds text.
     */
    var hasQuery = false
    /**
     * Hit count shown by the header row.
     */
    var resultCount = 0
    /**
     * Given unchanged to every job card at bind time.
     */
    var tags: List<String> = ArrayList()
    /**
     * Current sort choice, handed to the header row as sortItem; it starts as relevance sort.
     */
    var loadState: SortOption = SortOption.RelevantSort(true)
    /** The query suggestions of the last search, kept for the rows that show them. */
    var suggestions: List<String> = emptyList()
        private set

    fun updateSuggestions(suggestions: List<String>) {
        this.suggestions = suggestions
    }

    /**
     * Null items, which paging may supply as placeholders, fall to the loading type, as does any
     * unlisted kind.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is JobSearchItem -> VIEW_TYPE_JOB_CARD
        is SizeSearchItem -> VIEW_TYPE_ALL_JOBS
        is ProfilePlaceholderItem -> VIEW_TYPE_PROFILE_COMPLETE
        is NoResultsItem -> VIEW_TYPE_EMPTY_LIST
        else -> VIEW_TYPE_LOADING_ITEM
    }

    /**
     * Only job cards and the header get data. Empty-list and loading holders keep their layouts as
     * inflated, and null items are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is JobSearchCardViewHolder -> {
                val item = getItem(position)
                // The cast relies on JobSearchCardViewHolder being created only for
                // VIEW_TYPE_JOB_CARD, which getItemViewType returns only for JobSearchItem.
                if (item != null) holder.bind((item as JobSearchItem), searchFeedItemAction, tags)
            }
            is SizeSearchViewHolder -> {
                if (getItem(position) != null)
                    // The header always binds as not loading.
                    holder.bindSize(
                        size = resultCount,
                        isActivated = hasQuery,
                        sortItem = loadState,
                        searchFeedItemAction = searchFeedItemAction,
                        isLoading = false
                    )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_JOB_CARD -> JobSearchCardViewHolder(
                JobCardItemBinding.inflate(
                    inflater,
                    parent
                )
            )
            VIEW_TYPE_ALL_JOBS -> SizeSearchViewHolder(
                inflater.inflate(
                    R.layout.view_search_size_item,
                    parent,
                    false
                )
            )
            VIEW_TYPE_EMPTY_LIST -> PlaceholderViewHolder(
                inflater
                    .inflate(R.layout.view_search_empty_list_item, parent, false)
            )
            // Every other view type, including the profile placeholder, shows the loading layout
            else -> EmptyStateViewHolder(inflater.inflate(R.layout.item_loading, parent, false))
        }
    }

    /**
     * These values only need to be distinct from one another; their numeric order carries no
     * meaning.
     */
    companion object {
        private const val VIEW_TYPE_JOB_CARD = 1
        private const val VIEW_TYPE_ALL_JOBS = 2
        private const val VIEW_TYPE_LOADING_ITEM = 3
        private const val VIEW_TYPE_PROFILE_COMPLETE = 5
        private const val VIEW_TYPE_EMPTY_LIST = 4
    }
}

/**
 * Both checks use equals, so an item whose fields change is treated as a removal plus an insertion
 * rather than an in-place update.
 */
private class SearchFeedDiffCallback : DiffUtil.ItemCallback<SearchFeedItem>() {
    override fun areItemsTheSame(oldItem: SearchFeedItem, newItem: SearchFeedItem): Boolean =
        oldItem == newItem

    override fun areContentsTheSame(oldItem: SearchFeedItem, newItem: SearchFeedItem): Boolean =
        oldItem == newItem
}
