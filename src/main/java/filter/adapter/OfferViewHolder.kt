/*
 * Holds the binding for one filter row in a RecyclerView.
 */
package filter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.FilterItemBinding

public class OfferViewHolder(val binding: FilterItemBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Passes false for attachToParent because RecyclerView attaches the view itself; the
         * parent is still passed so layout params apply.
         */
        fun from(parent: ViewGroup) = OfferViewHolder(FilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
