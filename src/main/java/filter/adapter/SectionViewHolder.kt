/*
 * Holds a placeholder section row. It keeps no binding field, since the adapter binds nothing to
 * it.
 */
package filter.adapter

import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.FilterSectionItemBinding

class SectionViewHolder(binding: FilterSectionItemBinding) : RecyclerView.ViewHolder(binding.root)
