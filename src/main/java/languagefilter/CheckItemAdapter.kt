/*
 * Shows available languages as checkable cards in a RecyclerView. ListAdapter diffs each submitted
 * list with CategoryDiffCallback. Each bind builds a localized title from the language's name and
 * result count, styles the card as checked when the item is in checkedItems, and forwards clicks
 * to ItemClickListener. checkedItems is read only during binding, so changing it shows up only on
 * cards bound afterwards.
 */
package languagefilter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import util.resolveColor as resolveAttributeColor
import com.google.android.material.card.MaterialCardView
import com.zenterel.zenterel.R
import search.filter.AvailableLanguage
import text.format.MessageNode
import app.util2.resolveLocalizedString

class CheckItemAdapter(private val itemClickListener: ItemClickListener) :
    ListAdapter<AvailableLanguage, CheckItemAdapter.CategoryViewHolder>(CategoryDiffCallback()) {

    /**
     * Membership is tested with List.contains, so the equality of AvailableLanguage decides which
     * cards look checked; an empty list leaves every card unchecked.
     */
    var checkedItems: List<AvailableLanguage> = arrayListOf()

    /**
     * Binds the item of type [AvailableLanguage] on RecyclerView
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = getItem(position)

        val clickItemListener = itemClickListener

        val context = holder.languageName.context
        // A missing count is shown as zero: filterResult null gives "0", and filterResult 12 gives
        // "12".
        val result = category.filterResult ?: 0
        val categoryResult = category.filterResult?.toString() ?: result.toString()
        val categoryName = category.name

        // The resource takes two named placeholders, filled with the language name and its result
        // count as text.
        holder.languageName.text = context.resolveLocalizedString(
            MessageNode.StringNode(
                com.zenterel.zenterel.R.string.filter_category_title_with_result,
                mapOf(
                    "filter_categorie_title" to categoryName,
                    "category_result_number" to categoryResult,
                ),
            ),
        )
        holder.apply {
            // Both branches set the checkbox and the stroke because holders are recycled. Without
            // the else branch, a reused card would keep the previous item's checked look.
            if (category in checkedItems) {
                checkBox.isChecked = true
                // A checked card gets a 4-wide stroke in the theme's primary color; an unchecked
                // one gets a 2-wide stroke in the cloudy color.
                cardView.strokeColor = holder.context.resolveAttributeColor(androidx.appcompat.R.attr.colorPrimary)
                cardView.strokeWidth = 4
            } else {
                checkBox.isChecked = false
                cardView.strokeColor = holder.context.getColor(com.zenterel.zenterel.R.color.cloudy)
                cardView.strokeWidth = 2
            }
        }
        // The listener is set again on every bind so that it captures the item now shown and not
        // the one the recycled view held before.
        holder.itemView.setOnClickListener {
            clickItemListener.onItemClick(category)
        }
    }

    /**
     * Creates a [CategoryViewHolder] from the simple view
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            com.zenterel.zenterel.R.layout.view_card_simple_check_item,
            parent,
            false,
        )

        // The holder keeps the parent's context, which the bind step uses to resolve stroke
        // colors.
        return CategoryViewHolder(view, parent.context)
    }

    /**
     * Custom Holder for Simple Item layouts
     */

    class CategoryViewHolder(itemView: View, val context: Context) : RecyclerView.ViewHolder(itemView) {
        /**
         * The casts throw if the inflated layout lacks these ids or uses other view types.
         */
        val cardView = itemView.findViewById<View>(com.zenterel.zenterel.R.id.view_card_simple_item_layout) as MaterialCardView
        val languageName = itemView.findViewById<View>(com.zenterel.zenterel.R.id.view_card_simple_item_title) as TextView
        val checkBox = itemView.findViewById<View>(com.zenterel.zenterel.R.id.view_card_simple_item_cb) as CheckBox
        companion object {
            const val ITEM_TYPE = 0
        }
    }

    /**
     * Diff callback used to tell if 2 items can be considered equal or if the
     * item needs to be updated
     */
    class CategoryDiffCallback : DiffUtil.ItemCallback<AvailableLanguage>() {
        /**
         * Items are matched by name alone, so a changed code under the same name counts as an
         * update of one row, not a new row.
         */
        override fun areItemsTheSame(
            oldItem: AvailableLanguage,
            newItem: AvailableLanguage,
        ): Boolean {
            return oldItem.name == newItem.name
        }

        /**
         * Code and filterResult are compared, so an item whose count changes is rebound.
         */
        override fun areContentsTheSame(
            oldItem: AvailableLanguage,
            newItem: AvailableLanguage,
        ): Boolean {
            return oldItem.code == newItem.code && oldItem.filterResult == newItem.filterResult
        }
    }

    /**
     * Interface to isolate the click action from the adapter to the view.
     */
    interface ItemClickListener {
        fun onItemClick(item: AvailableLanguage)
    }
}
