/*
 * Row shown for the EmptyPrediction that the view model posts when autocomplete fails. Its retry
 * button calls onSearchRequested, which runs the search again on the current input.
 */
package places

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.FullWidthBinding

class LoadMoreViewHolder(val binding : FullWidthBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(onItemClickListener: LocationListener) {
        // Layout params are replaced on each bind, filling the parent's width and height.
        binding.root.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.retryButton.setOnClickListener {
            onItemClickListener.onSearchRequested()
        }
    }

    companion object {
        /**
         * Inflated without attaching; RecyclerView adds the row itself.
         */
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): LoadMoreViewHolder =
            LoadMoreViewHolder(FullWidthBinding.inflate(layoutInflater, parent, false))
    }
}
