/*
 * Shows start-date choices as selectable cards in a RecyclerView. The list to draw is submitted
 * through ListAdapter and diffed by DiffCallback, while the separate items field holds the dates
 * that count as selected. Each bind reads items to set the checkbox and the card stroke, then
 * sends a tap on the card to the listener with that row's StartDate.
 */
package search.filter.beginning

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ViewCardSimpleItemBinding
import search.filter.StartDate
import text.format.MessageNode
import util.resolveColor as resolveThemeColor
import app.util2.resolveLocalizedString

class DateFilterAdapter(private val itemClickListener: OnItemClickListener) :
    ListAdapter<StartDate, DateFilterAdapter.CardViewHolder>(DiffCallback()) {

    interface OnItemClickListener {
        fun onItemClick(startDate: StartDate)
    }

    /**
     * Selected dates, matched to rows with equals. It is a plain field with no setter, so
     * assigning it does not refresh rows already on screen; they change only when a later bind
     * runs.
     */
    var items: List<StartDate> = mutableListOf()

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val viewHolder: CardViewHolder = holder

        val item: StartDate = getItem(position)
        // The label fills a string resource with the date's name and its result count. A null
        // count is shown as "0".
        viewHolder.startDateName.text = viewHolder.startDateName.context.resolveLocalizedString(
            MessageNode.StringNode(
                R.string.filter_category_title_with_result,
                mapOf(
                    "filter_categorie_title" to item.name,
                    "category_result_number" to (item.resultFilter ?: 0).toString()
                )
            )
        )

        val context: Context = viewHolder.checkBox.context
        // Both branches set the checkbox and the stroke colour and width, because a recycled
        // holder keeps whatever the previous row left on it. A selected row gets the theme's
        // primary colour at width 4; any other row gets the cloudy colour at width 2.
        if (items.contains(item)) {
            viewHolder.checkBox.isChecked = true
            viewHolder.cardView.strokeColor = context.resolveThemeColor(R.attr.colorPrimary)
            viewHolder.cardView.strokeWidth = 4
        } else {
            viewHolder.checkBox.isChecked = false
            viewHolder.cardView.strokeColor = context.getColor(R.color.cloudy)
            viewHolder.cardView.strokeWidth = 2
        }

        // A new listener is set on every bind so that it captures this position's item, replacing
        // the one left by the holder's previous row.
        holder.itemView.setOnClickListener {
            itemClickListener.onItemClick(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val binding = ViewCardSimpleItemBinding.inflate(inflater, parent, false)
        return CardViewHolder(binding)
    }

    class CardViewHolder(binding: ViewCardSimpleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var cardView: MaterialCardView = binding.viewCardSimpleItemLayout
        var startDateName: TextView = binding.viewCardSimpleItemTitle
        var checkBox: CheckBox = binding.viewCardSimpleItemCb

        companion object {
            const val viewType: Int = 0
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<StartDate>() {
        /**
         * Identity uses equals; content also compares the result count, so an equal item whose
         * count changed is treated as a content change and rebound.
         */
        override fun areItemsTheSame(oldItem: StartDate, newItem: StartDate): Boolean = oldItem == newItem
        override fun areContentsTheSame(oldItem: StartDate, newItem: StartDate): Boolean =
            oldItem == newItem && oldItem.resultFilter == newItem.resultFilter
    }

    companion object
}
