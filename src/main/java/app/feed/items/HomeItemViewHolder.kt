package app.feed.items

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.VariantViewBinding

/**
 * Custom View Holder for the Home Feed.
 */
class HomeItemViewHolder(val binding: VariantViewBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * An empty companion lets extension functions be declared on the class name.
     */
    companion object
}
