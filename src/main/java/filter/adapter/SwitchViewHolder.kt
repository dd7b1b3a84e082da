/*
 * Holds a toggle row and exposes its binding, so FilterAdapter can set the title, counter and
 * switch listener.
 */
package filter.adapter

import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.FilterSwitchItemBinding

class SwitchViewHolder(val binding: FilterSwitchItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }
}
