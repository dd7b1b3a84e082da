/*
 * Shows sort options as list rows. Each row displays the option's title and a trailing check mark
 * when it is selected, and a click passes the option to onSortSelected through
 * MultiActionClickListener. Rows are diffed by key with SortOption.diffCallback, so submitting a
 * list with a different option selected rebinds the changed rows in place.
 */
package search.sort

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.binding.DropdownSimpleItemBinding

import com.zenterel.zenterel.R

class SortAdapter(
    private val onSortSelected: (SortOption) -> Unit,
) : ListAdapter<SortOption, SortViewHolder>(SortOption.diffCallback) {

    override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
        // BoundSortViewHolder is the only subtype of the sealed holder, so every holder takes this
        // branch.
        when (holder) {
            is SortViewHolder.BoundSortViewHolder -> {
                val item = getItem(position)
                val binding = holder.binding
                val context = binding.root.context
                // When the item is unselected, the check mark is cleared from the label.
                if (item.isSelected) {
                    binding.label.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(context, R.drawable.ic_check_green),
                        null,
                    )
                } else {
                    // Holders are reused, so without this reset a recycled row would keep the
                    // check mark from an earlier selected item.
                    binding.label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }
                binding.label.text = when (item) {
                    is SortOption.MostRecentSort -> context.getString(R.string.search_filter_sort_by_time_title)
                    is SortOption.RelevantSort -> context.getString(R.string.search_filter_sort_by_relevance_title)
                }
                binding.root.setOnClickListener(MultiActionClickListener(onSortSelected, item, 8))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
        // viewType is ignored because every row uses the same binding.
        return SortViewHolder.BoundSortViewHolder(
            DropdownSimpleItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
            )
        )
    }
}
