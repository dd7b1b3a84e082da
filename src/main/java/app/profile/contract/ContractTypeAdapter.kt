/*
 * Shows contract types as checkable cards in a RecyclerView and reports taps to a listener. The
 * list is submitted once at construction, and the caller sets selectedContractTypes. Each bind
 * compares the row's key against that selection to set the checkbox and the card stroke. DiffUtil
 * treats rows with equal names as the same item and compares keys to decide whether contents
 * changed.
 */
package app.profile.contract

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewFinder
import com.google.android.material.card.MaterialCardView
import com.zenterel.core.entities.profile.ContractType
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ViewCardContractItemBinding

class ContractTypeAdapter(
    contractTypes: List<ContractType>?,
    itemClickListener: OnContractTypeClickListener
) : ListAdapter<ContractType, ContractTypeAdapter.ContractTypeViewHolder>(ContractTypeAdapter.ContractTypeDiffCallback()) {

    /**
     * This is a plain property, so assigning it redraws nothing on its own; rows reflect it only
     * when next bound.
     */
    var selectedContractTypes: List<ContractType> = ArrayList()

    private val clickListener: OnContractTypeClickListener = itemClickListener

    init {
        // A null list is accepted and shows no rows.
        submitList(contractTypes)
    }

    override fun onBindViewHolder(holder: ContractTypeViewHolder, position: Int) {
        val contractType = getItem(position)

        holder.bind(contractType, clickListener)
        // Selection matches by key, so a row with the same key as a selected entry is checked even
        // if its name differs. Both branches set the checkbox, colour and width, so a recycled
        // holder keeps no state from its previous row.
        if (selectedContractTypes.map { it.key }.contains(contractType.key)) {
            holder.checkBox.isChecked = true
            holder.contractCardView
                .strokeColor = ViewFinder.colorFromAttr(holder.contractCardView.context, androidx.appcompat.R.attr.colorPrimary)
            holder.contractCardView.strokeWidth = 4
        } else {
            holder.checkBox.isChecked = false
            holder.contractCardView.strokeColor =
                holder.contractCardView.context.getColor(R.color.cloudy)
            holder.contractCardView.strokeWidth = 2
        }
        // The whole card triggers the click, and the listener receives the item; the adapter does
        // not change the selection itself.
        holder.itemView.setOnClickListener {
            clickListener.onContractTypeClick(contractType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContractTypeViewHolder {
        return ContractTypeViewHolder(ViewCardContractItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ))
    }

    interface OnContractTypeClickListener {
        fun onContractTypeClick(contractType: ContractType)
    }


    inner class ContractTypeViewHolder(binding: ViewCardContractItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        var titleView: TextView = binding.viewCardContractItemTitle
        var contractCardView: MaterialCardView = binding.viewCardContractItemLayout
        var checkBox: CheckBox = binding.viewCardContractItemCb

        fun bind(
            item: ContractType,
            listener: OnContractTypeClickListener
        ) = with(itemView) {
            titleView.text = item.name
        }
    }

    class ContractTypeDiffCallback : DiffUtil.ItemCallback<ContractType>() {

        override fun areItemsTheSame(oldItem: ContractType, newItem: ContractType): Boolean {
            // Identity is by name while contents compare by key, so a renamed type is handled as
            // one row removed and another added.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: ContractType, newItem: ContractType): Boolean {
            return oldItem.key == newItem.key
        }
    }

    companion object
}
