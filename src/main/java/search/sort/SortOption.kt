package search.sort

import androidx.recyclerview.widget.DiffUtil

sealed class SortOption(
    open val isSelected: Boolean,
) {

    /**
     * key is not a constructor property, so equality ignores it.
     */
    abstract val key: String

    data class MostRecentSort(
        override val isSelected: Boolean,
    ) : SortOption(isSelected) {

        override val key: String = "time"
    }

    data class RelevantSort(
        override val isSelected: Boolean,
    ) : SortOption(isSelected) {

        override val key: String = "relevance"
    }

    companion object {

        val diffCallback = object : DiffUtil.ItemCallback<SortOption>() {
            // Items are matched by key, since data class equality includes isSelected and toggling
            // selection should make DiffUtil see a changed item rather than a different one.
            override fun areItemsTheSame(oldItem: SortOption, newItem: SortOption): Boolean =
                oldItem.key == newItem.key

            override fun areContentsTheSame(oldItem: SortOption, newItem: SortOption): Boolean =
                oldItem == newItem
        }
    }
}
