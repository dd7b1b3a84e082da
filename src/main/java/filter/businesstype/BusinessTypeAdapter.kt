/*
 * Shows business types as cards with a checkbox and a stroke. Rows come from the submitted list,
 * and the categories field marks which of them are selected. Binding writes the title with the
 * result count, sets the checked state and stroke from the selection, and sends clicks back
 * through ItemClickListener.
 */
package filter.businesstype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.R
import databinding.ViewCardSimpleItemBinding
import app.profile.CompanyBusinessType
import text.format.MessageNode

class BusinessTypeAdapter(
    private val itemClickListener: ItemClickListener
) : ListAdapter<CompanyBusinessType, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * Selected types. A row counts as selected when this list contains an item equal to it, and
     * reassigning the field does not refresh any rows by itself.
     */
    var categories: List<CompanyBusinessType> = ArrayList()

    interface ItemClickListener {
        fun onItemClick(item: CompanyBusinessType)
    }

    class ViewHolder(binding: ViewCardSimpleItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val businessTypeName = binding.viewCardSimpleItemTitle
        val card = binding.viewCardSimpleItemLayout
        val checkBox = binding.viewCardSimpleItemCb
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ViewCardSimpleItemBinding.inflate(inflater, parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder0: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates this ViewHolder type, so the cast holds for every bound
        // row.
        val holder = holder0 as ViewHolder

        val item = getItem(position)
        val listener = itemClickListener
        val context = holder.businessTypeName.context

        // Uses a format string with the name and count; a null filterResult shows as "0".
        holder.businessTypeName.text = fm.i0_2.u(
            context,
            MessageNode.StringNode(
                R.string.filter_category_title_with_result,
                mapOf(
                    Pair("filter_categorie_title", item.name),
                    Pair("category_result_number", (item.filterResult ?: 0).toString())
                )
            )
        )
        val context2 = holder.checkBox.context
        // Selected rows use the theme's primary colour with stroke width 4, and all other rows use
        // cloudy with width 2.
        if (categories.contains(item)) {
            holder.checkBox.isChecked = true
            holder.card.strokeColor = ba.q_2.o(context2, io.didomi.sdk.R.attr.colorPrimary)
            holder.card.strokeWidth = 4
        } else {
            holder.checkBox.isChecked = false
            holder.card.strokeColor = context2.getColor(R.color.cloudy)
            holder.card.strokeWidth = 2
        }

        // The lambda captures the item bound at this position, so a click reports that item until
        // the row is rebound.
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
    }

    class DiffCallback : DiffUtil.ItemCallback<CompanyBusinessType>() {
        override fun areItemsTheSame(
            oldItem: CompanyBusinessType,
            newItem: CompanyBusinessType
        ): Boolean {
            // Rows are matched by name, while their contents are compared by key and count.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(
            oldItem: CompanyBusinessType,
            newItem: CompanyBusinessType
        ): Boolean {
            // Key and result count are compared. A change in selection alone will not rebind the
            // row through submitList.
            return oldItem.key == newItem.key && oldItem.filterResult == newItem.filterResult
        }
    }

    companion object
}
