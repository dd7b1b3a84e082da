package filter.adapter

import androidx.recyclerview.widget.RecyclerView
import of.SwitchCardBinding

/**
 * Holds the switch card binding for switch filter rows.
 */
class SwitchViewHolder(val binding: SwitchCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }
}
