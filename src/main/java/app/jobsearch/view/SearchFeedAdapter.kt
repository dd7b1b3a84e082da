/*
 * Renders the job search results through a ListAdapter that diffs with SearchDiffCallback code 0
 * and picks a view holder per item class. The item classes map to job cards, a result-count
 * header, a save-criteria card, an empty placeholder, and a loading row for anything else.
 * getItemViewType maps each class to a code, onCreateViewHolder turns that code into a holder, and
 * onBindViewHolder casts the item back by holder class. The ids in expandedIds are passed to every
 * job card bind. Clicks and attach events go out through the two listeners.
 */
package app.jobsearch.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.JobCardItemBinding
import com.zenterel.zenterel.R
import text.format.MessageNode
import app.util2.resolveLocalizedString

class SearchFeedAdapter(
    private val searchFeedItemAction: JobSearchItemListener,
    private val profileListener: JobSearchRetryListener
) : ListAdapter<SearchFeedItem, RecyclerView.ViewHolder>(SearchDiffCallback<SearchFeedItem>(0)) {

    private var feedItems = arrayListOf<SearchFeedItem>()

    /**
     * Passed to each job card's bind; updateSavedAds replaces it with the saved job ids.
     */
    var expandedIds: List<String> = arrayListOf()
    var isLoading = false

    /** The search's suggestions; the backend search gives none. */
    private var suggestions: List<String> = emptyList()

    fun setSuggestions(suggestions: List<String>) {
        this.suggestions = suggestions
    }

    /** Marks the saved jobs' cards, those on screen included. */
    fun updateSavedAds(savedAdIds: Set<String>) {
        // Saved state lives outside the submitted items, so a list diff cannot see it changing.
        expandedIds = savedAdIds.toList()
        // Rebinds every row, visible cards included, so each card receives the new expandedIds.
        notifyDataSetChanged()
    }


    /**
     * These codes must match the branches of onCreateViewHolder; any other item class gets 3,
     * which falls to the item_loading row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            getItem(position) is JobSearchItem -> 1
            getItem(position) is SizeSearchItem -> 2
            getItem(position) is NoResultsItem -> 4
            getItem(position) is JobSearchListItem ->5
            else -> 3

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                JobSearchCardViewHolder(JobCardItemBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
            2 -> {
                SizeSearchViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_search_size_item, parent, false))
            }
            5 -> SaveCriteriaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card_save_criteria, parent, false))
            4 -> PlaceholderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_search_empty_list_item, parent, false))
            else ->  EmptyStateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false))
        }
    }


    /**
     * Each holder casts its item to the class its view type came from. PlaceholderViewHolder and
     * EmptyStateViewHolder get no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder)  {
            is JobSearchCardViewHolder -> holder.bind(getItem(position) as JobSearchItem, searchFeedItemAction, expandedIds)
            is SizeSearchViewHolder -> holder.bindSize(
                (getItem(position) as SizeSearchItem).size,
                (getItem(position) as SizeSearchItem).isActivated,
                (getItem(position) as SizeSearchItem).sortItem,
                searchFeedItemAction,
                false
            )
            is SaveCriteriaViewHolder -> holder.let { vH ->
                val itemAtPosition = getItem(position) as JobSearchListItem
                // The loading item shows the disabled card with a visible button, and tapping
                // anywhere on the row calls onRetry.
                if(itemAtPosition == JobSearchListItem.LoadingListItem) {
                    vH.button.isVisible = true
                    vH.title.text = vH.title.context.resolveLocalizedString(MessageNode.StringNode(R.string.search_save_criteria_disabled_card_title, null))
                    vH.description.text = vH.description.context.resolveLocalizedString(MessageNode.StringNode(R.string.search_save_criteria_disabled_card_subtitle, null))
                    vH.icon.setImageResource(R.drawable.ic_search)
                    vH.itemView.setOnClickListener {
                        profileListener.onRetry()
                    }
                } else if (itemAtPosition == JobSearchListItem.EmptyListItem) {
                    // Rows are recycled, so this branch resets the button and clears any retry
                    // click listener the other branch left behind.
                    vH.button.isVisible = false
                    vH.title.text = vH.title.context.resolveLocalizedString(MessageNode.StringNode(R.string.search_save_criteria_enabled_card_title, null))
                    vH.description.text = vH.description.context.resolveLocalizedString(MessageNode.StringNode(R.string.search_save_criteria_enabled_card_subtitle, null))
                    vH.icon.setImageResource(R.drawable.ic_search_check)
                    vH.itemView.setOnClickListener(null)


                }
                // Runs on every bind of this card, whichever branch matched, including an item
                // that matches neither.
                profileListener.onDismiss()
            }
        }
    }

    /**
     * Fires each time a job card comes on screen, so onOpenCompany can run again for the same job
     * id while scrolling.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if ( holder is JobSearchCardViewHolder) {
            searchFeedItemAction.onOpenCompany(holder.jobId)
        }
    }

}
