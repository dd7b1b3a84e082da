/*
 * Shows a category's subcategories as checkable rows through a ListAdapter whose diffing covers
 * only the submitted list. The checked state comes from selectedCompanies, which the owner sets
 * before forcing a full rebind. Each row shows the name with its result count, and a tap on the
 * row reports the item to the listener without changing any state here.
 */
package company.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.profile.CompanyCategory
import app.util2.resolveLocalizedString
import com.zenterel.zenterel.R
import text.format.MessageNode

class CompanyAdapter(
    companyList: List<CompanyCategory>,
    private val itemClickListener: OnCompanyClickListener
) : ListAdapter<CompanyCategory, CompanyAdapter.CompanyViewHolder>(CompanyDiffCallback()) {

    /**
     * Checked state is read from this list by equality. It is not part of the diffed data, so
     * changing it needs notifyDataSetChanged, as refreshCompanyList does.
     */
    var selectedCompanies: List<CompanyCategory> = listOf()

    init {
        submitList(companyList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.dropdown_checkable_item,
            parent,
            false
        )
        return CompanyViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: CompanyViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        val listener = itemClickListener
        holder.apply {
            // A null filterResult shows as 0, so a category with no count gets "0" in its title.
            titleView.text = titleView.context.resolveLocalizedString(MessageNode.StringNode(
                R.string.filter_category_title_with_result, mapOf(
                    "filter_categorie_title" to item.name,
                    "category_result_number" to (item.filterResult ?: 0).toString()
                )
            ))
            checkBox.isChecked = selectedCompanies.contains(item)
            // The listener goes on the row view, not on the checkbox. The box's shown state is set
            // from selectedCompanies on each bind.
            itemView.setOnClickListener {
                listener.onCompanyToggled(item)
            }
        }
    }

    inner class CompanyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById<TextView>(R.id.drop_down_checkable_tv_title)!!
        val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.drop_down_checkable_cb)!!
    }

    interface OnCompanyClickListener {
        fun onCompanyToggled(company: CompanyCategory)
    }

    // Compares companies by name in one check and by id in the other
    class CompanyDiffCallback : DiffUtil.ItemCallback<CompanyCategory>() {
        /**
         * Two categories with the same name count as the same row even when their ids differ, and
         * the id check then decides whether that row is rebound.
         */
        override fun areItemsTheSame(oldItem: CompanyCategory, newItem: CompanyCategory): Boolean {
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(
            oldItem: CompanyCategory,
            newItem: CompanyCategory
        ): Boolean {
            return oldItem.id == newItem.id
        }
    }
}
