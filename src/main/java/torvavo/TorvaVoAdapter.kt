/*
 * RecyclerView list adapter that shows one card per category, with its result title and a badge
 * counting the chosen subcategories. The first list is submitted at construction, and later lists
 * are compared through the nested DiffUtil callback. A tap on a row hands that row's data to the
 * listener, which decides what happens next.
 */
package torvavo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.R
import helpers.hide
import helpers.show

class TorvaVoAdapter(
    torvaVo: List<PositionCategoryFilterData>,
    private val clickListener: OnCategoryClickListener
) : ListAdapter<PositionCategoryFilterData, TorvaVoAdapter.CategoryViewHolder>(CategoryDiffCallback()) {

    init {
        // Later updates must also go through submitList so DiffUtil can compare them against this
        // list.
        submitList(torvaVo)
    }

    class CategoryViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        val title = item.findViewById<View>(R.id.view_card_category_item_tv_title) as TextView
        val counter = item.findViewById<View>(R.id.view_card_category_item_tv_counter) as TextView

        companion object {
            const val VIEW_TYPE = 0
        }
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = getItem(position)
        with(item) {
            with(holder) {

                // The listener is set again on every bind, replacing the one from the view's
                // previous item, so a recycled view reports the item it now shows.
                itemView.setOnClickListener {
                    clickListener.onCategoryClick(item)
                }

                title.text = positionCategory.getResultTitleWithResult(title.context)

                // Example: two chosen subcategories show the badge with "2"; none hides it, since
                // a recycled view may still show an old count.
                if (selectedSubCategories.isNotEmpty()) {
                    counter.show()
                    counter.text = selectedSubCategories.size.toString()
                } else {
                    counter.hide()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_card_category_item, parent, false)
        return CategoryViewHolder(view)
    }

    class CategoryDiffCallback : DiffUtil.ItemCallback<PositionCategoryFilterData>() {

        /**
         * Rows match by category equality, and contents compare the selection and the result count,
         * so a change of either rebinds the row in place.
         */
        override fun areItemsTheSame(
            oldItem: PositionCategoryFilterData,
            newItem: PositionCategoryFilterData
        ): Boolean =
            oldItem.positionCategory == newItem.positionCategory

        override fun areContentsTheSame(
            oldItem: PositionCategoryFilterData,
            newItem: PositionCategoryFilterData
        ): Boolean =
            oldItem.selectedSubCategories == newItem.selectedSubCategories &&
                oldItem.positionCategory.filterResult == newItem.positionCategory.filterResult
    }

    interface OnCategoryClickListener {

        fun onCategoryClick(category: PositionCategoryFilterData)
    }
}
