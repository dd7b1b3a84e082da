/*
 * Holds the FilterSchoolItemBinding for one row and exposes it as item.
 */
package filter.adapter

import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.FilterSchoolItemBinding

class ProfileViewHolder(val item: FilterSchoolItemBinding) : RecyclerView.ViewHolder(item.root)
