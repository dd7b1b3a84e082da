/*
 * Holds the inflated filter row binding so the adapter can set its views during binding.
 */
package filterselection

import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.FilterSelectionItemBinding

class SimpleFilterListViewHolder(
    val binding: FilterSelectionItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
    }

}
