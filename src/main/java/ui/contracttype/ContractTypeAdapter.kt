/*
 * Shows contract types as a list of radio buttons and keeps one row checked. A click on a row
 * rebinds the row checked before and records the clicked position. Recording that position
 * notifies the listener, and each bind checks only the row that matches it.
 * ContractType.DIFF_CALLBACK diffs list updates.
 */
package ui.contracttype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.core.entities.profile.ContractType
import com.zenterel.zenterel.databinding.ItemRadioContractTypeBinding
import kotlin.properties.Delegates

class ContractTypeAdapter(private val listener: ContractTypeListener) : ListAdapter<ContractType, ContractTypeAdapter.ContractTypeViewHolder>(ContractType.DIFF_CALLBACK) {

    /**
     * Null means nothing is chosen yet. Every non-null assignment calls
     * listener.onPositionSelected, even one that repeats the current position; assigning null does
     * not.
     */
    var lastSelectedPosition by Delegates.observable<Int?>(null) { _, _, newPosition: Int? ->
        newPosition?.let { listener.onPositionSelected(newPosition) }
    }

    override fun onBindViewHolder(holder: ContractTypeViewHolder, position: Int) {
        val radioButton = holder.radioButton
        radioButton.text = getItem(position).name
        // Rows are recycled, so the checked state must be set on every bind; this also clears it
        // on rows that are not selected.
        radioButton.isChecked = lastSelectedPosition == position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractTypeViewHolder {
        val binding = ItemRadioContractTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ContractTypeViewHolder(binding)
    }

    inner class ContractTypeViewHolder(binding: ItemRadioContractTypeBinding) : RecyclerView.ViewHolder(binding.root) {
        val radioButton = binding.rb

        init {
            radioButton.setOnClickListener {
                // Rebinds the row checked before, so that it is unchecked.
                lastSelectedPosition?.let { notifyItemChanged(it) }
                // This runs after the notify above, so the old position is the one that gets
                // rebound. The clicked button is already checked by the click itself.
                lastSelectedPosition = adapterPosition
            }
        }
    }

}
