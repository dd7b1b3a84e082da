/*
 * Supplies the row view holder for country lists. It renders a name with a trailing check icon for
 * the selected country and passes the clicked item to a caller-supplied callback.
 */
package studylevel

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.DropdownSimpleItemBinding
import com.zenterel.zenterel.R

sealed class CountryViewHolderBase(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {

    class CountryViewHolder(val binding: DropdownSimpleItemBinding) : CountryViewHolderBase(binding) {
        fun bind(item: CountryInfo, onCountrySelected: (CountryInfo) -> Unit) {
            if (item.isSelected) {
                binding.label.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(binding.root.context, R.drawable.ic_check_green),
                    null
                )
            } else {
                // Holders are reused, so the icon must be cleared explicitly for unselected rows,
                // or a recycled row would keep a stale check.
                binding.label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
            binding.label.text = item.displayName
            binding.root.setOnClickListener { onCountrySelected(item) }
        }
    }
}
