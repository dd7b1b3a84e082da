/*
 * A DiffUtil item callback shared by several lists, where a constructor code picks the concrete
 * type both items are cast to. For search feed and filter items, both checks use plain equality.
 * For schools, identity uses full equality while contents compare only the id.
 */
package app.jobsearch.view

import androidx.recyclerview.widget.DiffUtil
import com.zenterel.core.entities.School
import filter.adapter.FilterItem

// type selects the compared items: 0 search feed items, 1 filter items, anything else schools
class SearchDiffCallback<T : Any>(private val type: Int) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            // Any item whose class does not match the chosen code makes these casts throw
            // ClassCastException.
            0 -> (oldItem as SearchFeedItem) == (newItem as SearchFeedItem)
            1 -> (oldItem as FilterItem) == (newItem as FilterItem)
            else -> (oldItem as School) == (newItem as School)
        }
    }

    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            0 -> (oldItem as SearchFeedItem) == (newItem as SearchFeedItem)
            1 -> (oldItem as FilterItem) == (newItem as FilterItem)
            else -> (oldItem as School).id == (newItem as School).id
        }
    }
}
