/*
 * Lists one position category's sub-categories as checkable rows and reports each row tap through
 * OnSubCategoryClickListener, without changing the selection itself. Ticks follow selectedList,
 * which changes only when assigned from outside. Assigning it does not refresh the rows, so the
 * rows must be rebound to show new ticks.
 */
package torvavo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.profile.PositionCategory
import app.util2.resolveLocalizedString
import com.zenterel.zenterel.R
import text.format.MessageNode

/** The sub-categories of one position category, each ticked when [selectedList] holds it; a row's tap toggles it. */
class PositionSubCategoriesAdapter(
    private val subCategories: List<PositionCategory>,
    private val listener: OnSubCategoryClickListener
) : RecyclerView.Adapter<PositionSubCategoriesAdapter.SubCategoryViewHolder>() {

    /**
     * The ticks are checked with in, so they depend on PositionCategory equality; an empty list
     * ticks nothing.
     */
    var selectedList: List<PositionCategory> = emptyList()

    class SubCategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The !! makes a layout without these ids fail when the holder is created rather than at
        // bind.
        val title: TextView = view.findViewById<TextView>(R.id.drop_down_checkable_tv_title)!!
        val checkBox: CheckBox = view.findViewById<CheckBox>(R.id.drop_down_checkable_cb)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SubCategoryViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.dropdown_checkable_item, parent, false)
    )

    override fun getItemCount() = subCategories.size

    override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
        val item = subCategories[position]
        holder.title.text = item.getResultTitleWithResult(holder.title.context)
        holder.checkBox.isChecked = item in selectedList
        // The whole row reports the tap, and the item is captured at each bind, so a recycled row
        // reports its current item.
        holder.itemView.setOnClickListener { listener.onToggleSelection(item) }
    }

    interface OnSubCategoryClickListener {
        fun onToggleSelection(category: PositionCategory)
    }
}

/** The category's name with its count of results, 0 when unknown. */
fun PositionCategory.getResultTitleWithResult(context: Context): String? = context.resolveLocalizedString(
    MessageNode.StringNode(
        R.string.filter_category_title_with_result,
        mapOf("filter_categorie_title" to name.orEmpty(), "category_result_number" to (filterResult ?: 0).toString())
    )
)
