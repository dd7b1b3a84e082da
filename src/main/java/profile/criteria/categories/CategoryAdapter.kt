/*
 * Shows one card per category with its name and, when sub-categories are selected, a count badge.
 * The first list is submitted at construction. DiffUtil keys rows by positionCategory and rebinds
 * a row only when its selection list changes. Taps go through MultiEventClickListener, built with
 * the row's item and CategoryClickListener.
 */
package profile.criteria.categories

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.ViewCardCategoryItemBinding
import helpers.hide
import helpers.show

class CategoryAdapter(
    criteriaCategoryData: List<CriteriaCategoryData>,
    private val clickListener: CategoryClickListener
) : ListAdapter<CriteriaCategoryData, CategoryAdapter.ViewHolder>(DiffCallback()) {

    init {
        submitList(criteriaCategoryData)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.titleView.text = item.positionCategory.name
        // For example, three selected sub-categories show the badge reading "3", and an empty
        // selection hides it.
        item.selectedSubCategories.takeIf {
            it.isNotEmpty()
        }?.let {
            holder.counterView.show()
            holder.counterView.text = it.size.toString()
        } ?: holder.counterView.hide()

        // Rebuilt on each bind so the listener holds the item currently at this position.
        holder.itemView.setOnClickListener(MultiEventClickListener(clickListener, item, 4))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(
            ViewCardCategoryItemBinding.inflate(
                inflater,
                parent,
                false
            )
        )
    }

    /**
     * A row whose sub-category selection changes keeps its identity and is only rebound, not
     * removed and reinserted.
     */
    class DiffCallback : DiffUtil.ItemCallback<CriteriaCategoryData>() {
        override fun areItemsTheSame(
            oldItem: CriteriaCategoryData,
            newItem: CriteriaCategoryData
        ) = oldItem.positionCategory == newItem.positionCategory

        override fun areContentsTheSame(
            oldItem: CriteriaCategoryData,
            newItem: CriteriaCategoryData
        ) = oldItem.selectedSubCategories == newItem.selectedSubCategories
    }

    interface CategoryClickListener {
        fun onCategoryClick(item: CriteriaCategoryData)
    }

    class ViewHolder(binding: ViewCardCategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var titleView: TextView = binding.viewCardCategoryItemTvTitle
        var counterView: TextView = binding.viewCardCategoryItemTvCounter

        companion object {
            const val defaultViewType = 0
        }
    }
}
