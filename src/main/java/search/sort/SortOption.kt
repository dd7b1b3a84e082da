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
            // Data class equality includes isSelected, so toggling selection makes DiffUtil see a
            // different item rather than a changed one.
            override fun areItemsTheSame(oldItem: SortOption, newItem: SortOption): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: SortOption, newItem: SortOption): Boolean =
                oldItem == newItem
        }
    }
}
