/*
 * Shows contract categories as RecyclerView rows, each with a title and a checkbox that reflects
 * isSelected. The constructor submits the first list, and later lists go through submitList, where
 * ContractCategoryDiffCallback picks which rows to rebind. Clicks are only forwarded to
 * OnCategoryClickListener, so the checkbox changes only when a list with a new isSelected value
 * arrives.
 */
package contractfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util2.resolveLocalizedString
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ViewCardSimpleItemBinding
import text.format.MessageNode

class ContractCategoryAdapter(
    torvaVo: List<ContractCategoryData>,
    private val clickListener: OnCategoryClickListener
) : ListAdapter<ContractCategoryData, ContractCategoryAdapter.ContractCategoryViewHolder>(ContractCategoryDiffCallback()) {

    init {
        submitList(torvaVo)
    }

    override fun onBindViewHolder(holder: ContractCategoryViewHolder, position: Int) {
        val data = getItem(position)
        // A null name becomes an empty string and a null filterResult becomes 0, so a filter named
        // Home with 12 results fills the template with Home and 12.
        holder.title.text = resolveLocalizedString(
            holder.title.context, MessageNode.StringNode(
                R.string.filter_category_title_with_result, mapOf(
                    "filter_categorie_title" to (data.contractFilter.name ?: ""),
                    "category_result_number" to (data.contractFilter.filterResult ?: 0).toString()
                )
            )
        )
        holder.checkBox.isChecked = data.isSelected

        // The click reports the item as it was at this row's last bind.
        holder.itemView.setOnClickListener {
            clickListener.onCategoryClick(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractCategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ViewCardSimpleItemBinding.inflate(inflater, parent, false)

        return ContractCategoryViewHolder(binding)
    }

    interface OnCategoryClickListener {
        fun onCategoryClick(data: ContractCategoryData)
    }

    class ContractCategoryDiffCallback : DiffUtil.ItemCallback<ContractCategoryData>() {
        override fun areItemsTheSame(
            oldItem: ContractCategoryData,
            newItem: ContractCategoryData
        ): Boolean = oldItem.contractFilter == newItem.contractFilter

        override fun areContentsTheSame(
            oldItem: ContractCategoryData,
            newItem: ContractCategoryData
        ): Boolean = oldItem == newItem
    }

    class ContractCategoryViewHolder(binding: ViewCardSimpleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val title: TextView = binding.viewCardSimpleItemTitle
        val checkBox: CheckBox = binding.viewCardSimpleItemCb
    }
}
