/*
 * Shows each filter option as a card with a checkbox, a title carrying its result count, and an
 * accessibility description, and reports taps to the given callback. Rows are diffed with the
 * item's diffCallback, so a new list submitted after a toggle rebinds only the rows whose
 * selection or count changed.
 */
package filterselection

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FilterSelectionItemBinding
import text.format.MessageNode
import app.util2.resolveLocalizedString
import util.resolveColor as getThemeColor

class SimpleFilterListAdapter(
    private val onItemClicked: (SimpleFilterListItem) -> Unit
) : ListAdapter<SimpleFilterListItem, SimpleFilterListViewHolder>(
    SimpleFilterListItem.diffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleFilterListViewHolder {
        return SimpleFilterListViewHolder(
            FilterSelectionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: SimpleFilterListViewHolder, position: Int) {
        val filter = getItem(position)
        val binding = holder.binding
        val context = binding.root.context
        // A null result count is shown as 0, both in the title and in the accessibility text.
        val numberOfResult = (filter.filterResult ?: 0).toString()
        binding.title.text = context.resolveLocalizedString(
            MessageNode.StringNode(
                id = R.string.filter_category_title_with_result,
                substitutions = mapOf(
                    "filter_categorie_title" to filter.displayName,
                    "category_result_number" to numberOfResult
                )
            )
        )

        // Selected items get the primary color and a thicker stroke
        val (checked, color, width) = when (filter.isSelected) {
            // Checkbox state, stroke color and stroke width all follow isSelected, so a rebind
            // after a selection change restyles the whole card.
            true -> Triple(true, context.getThemeColor(R.attr.colorPrimary), 4)
            false -> Triple(false, context.getColor(R.color.cloudy), 2)
        }
        binding.checkbox.isChecked = checked
        binding.card.strokeColor = color
        binding.card.strokeWidth = width

        // The listener captures the item as bound. Because a selection change rebinds the row, the
        // callback receives the item with its current selection state.
        binding.card.setOnClickListener { onItemClicked(filter) }
        // Screen readers get a distinct enabled or disabled string carrying the name and count,
        // chosen by the same selection flag.
        binding.container.contentDescription = if (checked) {
            context.resolveLocalizedString(
                MessageNode.StringNode(
                    id = R.string.accessibility_filter_name_list_item_enabled,
                    substitutions = mapOf(
                        "filter_name" to filter.displayName,
                        "number_of_result" to numberOfResult
                    )
                )
            )
        } else {
            context.resolveLocalizedString(
                MessageNode.StringNode(
                    id = R.string.accessibility_filter_name_list_item_disabled,
                    substitutions = mapOf(
                        "filter_name" to filter.displayName,
                        "number_of_result" to numberOfResult
                    )
                )
            )
        }
    }
}
