/*
 * Supplies a shared DiffUtil callback that compares rows with equals for both identity and
 * contents, so a row with a changed field is replaced rather than updated.
 */
package app.events.list

import androidx.recyclerview.widget.DiffUtil

abstract class ListItem {
    companion object {
        @JvmField
        val diffCallback = object : DiffUtil.ItemCallback<ListItem>() {
            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem == newItem
        }
    }
}
