/*
 * An immutable row model for a selectable filter option, with the diff rules the list adapter uses
 * and a helper that copies it with a new selection.
 */
package filterselection

import androidx.recyclerview.widget.DiffUtil

data class SimpleFilterListItem(
    val id: String,
    val displayName: String,
    val isSelected: Boolean,
    val filterResult: Int?
) {

    companion object {
        // As the selection changes the payload is well handled
        val diffCallback = object : DiffUtil.ItemCallback<SimpleFilterListItem>() {
            override fun areItemsTheSame(
                oldItem: SimpleFilterListItem,
                newItem: SimpleFilterListItem
            ): Boolean {
                // Rows count as the same item only when both the id and the display name match, so
                // a renamed option is treated as a new row.
                return oldItem.id == newItem.id &&
                    oldItem.displayName == newItem.displayName
            }

            override fun areContentsTheSame(
                oldItem: SimpleFilterListItem,
                newItem: SimpleFilterListItem
            ): Boolean {
                // Selection and filterResult are compared, so a change of either rebinds
                // the row.
                return oldItem.isSelected == newItem.isSelected &&
                    oldItem.filterResult == newItem.filterResult
            }
        }

        /**
         * It is declared in the companion, so callers must import it as
         * SimpleFilterListItem.Companion.copyWithSelection.
         */
        fun SimpleFilterListItem.copyWithSelection(selection: Boolean) =
            this.copy(isSelected = selection)
    }

}
