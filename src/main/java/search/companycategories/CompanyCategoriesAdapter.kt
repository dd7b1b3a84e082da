/*
 * Shows company categories in a RecyclerView. Each row shows the category name with its result
 * count and a badge with how many sub-categories are selected. The constructor submits the first
 * list; later lists passed to submitList are diffed with CategoryDiffCallback. A row click goes
 * through SwitchClickListener, which receives the listener and the row's item.
 */
package search.companycategories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import helpers.hide
import app.util2.resolveLocalizedString
import helpers.show
import com.zenterel.zenterel.R
import text.format.MessageNode

class CompanyCategoriesAdapter(
    companyCategories: List<CompanyCategoryItem>,
    val clickListener: CategoryClickListener
) : ListAdapter<CompanyCategoryItem, CompanyCategoriesAdapter.CategoryViewHolder>(
    CategoryDiffCallback()
) {
    init {
        submitList(companyCategories)
    }

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes binding fail right away if the inflated layout lacks either view id.
         */
        val titleView: TextView = view.findViewById<TextView>(R.id.view_card_category_item_tv_title)!!
        val counterView: TextView = view.findViewById<TextView>(R.id.view_card_category_item_tv_counter)!!

        companion object {
            const val defaultCounter: Int = 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_card_category_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = getItem(position)
        val listener = clickListener
        val context = holder.titleView.context
        val category = item.category
        // A null filterResult is shown as "0". For example, a category with no result count shows
        // its name alongside 0 in the localized title.
        holder.titleView.text = resolveLocalizedString(context,
            MessageNode.StringNode(R.string.filter_category_title_with_result, mapOf("filter_categorie_title" to category.name, "category_result_number" to (category.filterResult
                ?: 0).toString())))
        // The badge shows the count of selected sub-categories, for example "3" for three picks,
        // and is hidden when none are selected.
        if (item.selectedSubCategories.isNotEmpty()) {
            holder.counterView.show()
            holder.counterView.text = item.selectedSubCategories.size.toString()
        } else {
            holder.counterView.hide()
        }
        holder.itemView.setOnClickListener(SwitchClickListener(listener, item, 8))
    }

    interface CategoryClickListener {

        fun onCategoryClick(item: CompanyCategoryItem)
    }

    class CategoryDiffCallback : DiffUtil.ItemCallback<CompanyCategoryItem>() {

        override fun areItemsTheSame(
            oldItem: CompanyCategoryItem,
            newItem: CompanyCategoryItem
        ): Boolean = oldItem.category == newItem.category

        override fun areContentsTheSame(
            oldItem: CompanyCategoryItem,
            newItem: CompanyCategoryItem
        ): Boolean = oldItem.selectedSubCategories == newItem.selectedSubCategories
    }
}
