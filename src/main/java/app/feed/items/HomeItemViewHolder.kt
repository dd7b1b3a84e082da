package app.feed.items

import androidx.recyclerview.widget.RecyclerView
import app.util2.resolveLocalizedString
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ViewCardFeedSectionTitleItemBinding
import text.format.MessageNode

/**
 * Custom View Holder for the Home Feed.
 */
class HomeItemViewHolder(val binding: ViewCardFeedSectionTitleItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /** A section's title: the suggested jobs, or the recruiters' shortlists with their count. */
    fun bindSectionItem(section: SuggestionItem) {
        binding.viewCardFeedSectionTitle.text = when (section) {
            is SuggestionItem.Suggested -> binding.root.context.getString(R.string.home_feed_section_suggested_title)
            is SuggestionItem.FromRecruiters -> binding.root.context.resolveLocalizedString(
                MessageNode.StringNode(R.string.home_feed_section_recruiters_title, mapOf("count" to section.count.toString()))
            )
        }
    }

    /**
     * An empty companion lets extension functions be declared on the class name.
     */
    companion object
}
