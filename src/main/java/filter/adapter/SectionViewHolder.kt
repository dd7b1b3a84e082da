package filter.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.ContainerBinding

/**
 * Keeps no reference to its binding because nothing is bound into it.
 */
class SectionViewHolder(binding: ContainerBinding) : RecyclerView.ViewHolder(binding.root)
