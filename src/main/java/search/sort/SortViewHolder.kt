/*
 * Sealed row holder; its single subtype keeps the item binding so the adapter can set the label
 * and click listener.
 */
package search.sort

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import app.ui.binding.DropdownSimpleItemBinding

sealed class SortViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    class BoundSortViewHolder(
        val binding: DropdownSimpleItemBinding,
    ) : SortViewHolder(binding)
}
