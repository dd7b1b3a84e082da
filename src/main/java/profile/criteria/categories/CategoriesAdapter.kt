/*
 * Shows position categories as checkable rows. The list given to the constructor is submitted
 * once; each bind sets the title, ticks the box when the category is in checkedItems, and sends a
 * row tap to the listener.
 */
package profile.criteria.categories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.profile.PositionCategory
import com.zenterel.zenterel.databinding.DropdownCheckableItemBinding

internal class CategoriesAdapter(
    positionList: List<PositionCategory>,
    private val itemClickListener: OnItemClickListener
) : ListAdapter<PositionCategory, CategoriesAdapter.ViewHolder>(CategoryDiffCallback()) {

    /**
     * Assigning this does not rebind rows on its own; visible rows change only when they are next
     * bound, for example after notifyDataSetChanged.
     */
    var checkedItems: List<PositionCategory> = emptyList()

    init {
        submitList(positionList)
    }

    class CategoryDiffCallback : DiffUtil.ItemCallback<PositionCategory>() {

        override fun areItemsTheSame(oldCategory: PositionCategory, newCategory: PositionCategory) = oldCategory.id == newCategory.id

        /**
         * Only the name is compared, so a change to any other field of a category with the same id
         * does not rebind its row.
         */
        override fun areContentsTheSame(oldCategory: PositionCategory, newCategory: PositionCategory) = oldCategory.name == newCategory.name
    }

    fun interface OnItemClickListener {

        fun onItemClicked(category: PositionCategory)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(DropdownCheckableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = getItem(position)

        with(holder) {
            titleView.text = category.name

            // Membership uses PositionCategory's equals, not the id that the diff callback
            // compares.
            checkBox.isChecked = category in checkedItems

            itemView.setOnClickListener { itemClickListener.onItemClicked(category) }
        }
    }

    inner class ViewHolder(viewBinding: DropdownCheckableItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        val titleView = viewBinding.dropDownCheckableTvTitle

        val checkBox = viewBinding.dropDownCheckableCb
    }
}
