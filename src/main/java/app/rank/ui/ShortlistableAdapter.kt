/*
 * Shows shortlistable entries in a RecyclerView, each with an icon, a title, a subtitle and an
 * optional button. Lists submitted to the ListAdapter are diffed by the nested callback, and each
 * row is bound by the single view holder type, which wires the button to the item's listener.
 */
package app.rank.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.ShortlistableItemBinding

/**
 * [ListAdapter] implementation showing [ShortlistableItem] entries.
 */
class ShortlistableAdapter : ListAdapter<ShortlistableAdapter.ShortlistableItem, RecyclerView.ViewHolder>(ShortlistableAdapter.ShortlistableDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ShortlistableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ShortlistableViewHolder(binding)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ShortlistableViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ShortlistableViewHolder).bind(getItem(position))
    }

    class ShortlistableViewHolder(private val binding: ShortlistableItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ShortlistableItem) {
            binding.run {
                shortlistableItemIvImage.setImageResource(item.icon)
                shortlistableItemTvTitle.text = item.title
                shortlistableItemTvSubtitle.text = item.description
                // With a null buttonTitle the button is hidden and its text and listener cleared,
                // so a recycled holder does not keep an earlier item's button.
                item.buttonTitle?.let { title ->
                    shortlistableItemTvBt.apply {
                        // A title without a listener still leaves the button hidden, although its
                        // text and click handler are set.
                        isVisible = item.buttonListener != null
                        text = title
                        setOnClickListener { item.buttonListener?.invoke() }
                    }
                } ?: shortlistableItemTvBt.apply {
                    isVisible = false
                    text = null
                    setOnClickListener(null)
                }
            }
        }
    }

    class ShortlistableDiffCallback : DiffUtil.ItemCallback<ShortlistableItem>() {
        /**
         * Identity is whole-value equality, so a change to any field is seen as a removal plus an
         * insertion rather than an in-place update.
         */
        override fun areItemsTheSame(oldItem: ShortlistableItem, newItem: ShortlistableItem): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: ShortlistableItem, newItem: ShortlistableItem): Boolean = oldItem == newItem
    }

    /**
     * Equality and hashing include the listener lambda, so two items with equal text but different
     * lambda instances are not equal.
     */
    data class ShortlistableItem(
            val title: String,
            val description: String,
            @DrawableRes val icon: Int,
            var buttonListener: (() -> Unit)? = null,
            val buttonTitle: String? = null
    )

    companion object
}
