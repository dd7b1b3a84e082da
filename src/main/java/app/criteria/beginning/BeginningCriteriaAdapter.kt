/*
 * Shows a list of strings as single-choice radio rows. A click in a row first re-binds the
 * previously checked row, then stores the clicked position in lastSelectedPosition, then re-binds
 * that row. Binding checks a row only when its position equals lastSelectedPosition. Rows are
 * diffed by string equality, so two equal strings count as the same item.
 */
package app.criteria.beginning

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.ViewBeginningItemBinding as RadioBinding
import kotlin.properties.Delegates.observable

class BeginningCriteriaAdapter(initialPosition: Int, private val onItemSelected: (Int) -> Unit) :
    ListAdapter<String, BeginningCriteriaAdapter.BeginningItemViewHolder>(BeginningItemDiffCallback()) {
    /**
     * The observable delegate calls onItemSelected on every assignment, even when the value is
     * unchanged, but not for initialPosition at construction.
     */
    var lastSelectedPosition: Int by observable(initialPosition) { _, _, newValue ->
        onItemSelected(newValue)
    }

    override fun onBindViewHolder(holder: BeginningItemViewHolder, position: Int) {
        holder.radioButton.run {
            // Each bind sets both the checked state and the text, so a recycled view never keeps
            // another row's checked state.
            isChecked = position == lastSelectedPosition
            text = getItem(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BeginningItemViewHolder {
        return BeginningItemViewHolder(RadioBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    inner class BeginningItemViewHolder(binding: RadioBinding) : RecyclerView.ViewHolder(binding.root) {
        val radioButton = binding.viewBeginningItemRb.apply {
            // The old position is notified before reassigning so that row re-binds unchecked; the
            // second notify re-binds the clicked row checked.
            setOnClickListener {
                notifyItemChanged(lastSelectedPosition)
                lastSelectedPosition = adapterPosition
                notifyItemChanged(lastSelectedPosition)
            }
        }
    }

    class BeginningItemDiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * The string itself is the identity, so both identity and content checks reduce to
         * equality.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }
}
