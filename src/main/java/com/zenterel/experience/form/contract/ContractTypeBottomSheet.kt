/*
 * Shows the contract types passed in through navigation arguments as a selectable list in a bottom
 * sheet and enables the validate button once one is picked. onCreateView inflates the layout and
 * fills binding. onViewCreated configures the dialog, wires the close icon, hands the list to the
 * adapter and preselects the current contract. The adapter reports selections back through
 * onPositionSelected. binding exists only between onCreateView and onDestroyView, so every !!
 * access must fall inside that window.
 */
package com.zenterel.experience.form.contract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.navigation.NavArgsLazy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.card.MaterialCardView
import com.zenterel.core.entities.profile.ContractType
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView
import ui.contracttype.BottomSheetShowListener
import ui.contracttype.ContractTypeAdapter
import ui.contracttype.ContractTypeBottomSheetArgs
import contracttype.ContractTypeClickListener
import ui.contracttype.ContractTypeListener
import app.util.ViewFinder
import app.ui.binding2.MainLayoutBinding
import listeners.EndIconListener

class ContractTypeBottomSheet : BottomSheetDialogFragment(), ContractTypeListener {
    private var binding: MainLayoutBinding? = null
    var adapter: ContractTypeAdapter? = null
    /**
     * Navigation arguments are read lazily from the fragment's arguments bundle; first access
     * throws IllegalStateException if the sheet was opened without arguments.
     */
    private val viewModel: ContractTypeBottomSheetArgs by NavArgsLazy(ContractTypeBottomSheetArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    companion object {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.bottom_sheet_contract_type, container, false)
        // Binds the layout's views, reporting the first one that is missing
        var missingId = R.id.close
        val close = ViewFinder.findChildView(view, R.id.close) as ImageView?
        if (close != null) {
            missingId = R.id.header
            val header = ViewFinder.findChildView(view, R.id.header) as MaterialCardView?
            if (header != null) {
                // The inflated root must be a RelativeLayout, otherwise this cast throws
                // ClassCastException before the remaining lookups run.
                val root = view as RelativeLayout
                missingId = R.id.rv
                val recycler = ViewFinder.findChildView(view, R.id.rv) as RecyclerView?
                if (recycler != null) {
                    missingId = R.id.title
                    val title = ViewFinder.findChildView(view, R.id.title) as TextView?
                    if (title != null) {
                        missingId = R.id.validate_button
                        val button = ViewFinder.findChildView(view, R.id.validate_button) as MainButtonView?
                        if (button != null) {
                            binding = MainLayoutBinding(root, close, header, root, recycler, title, button)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; the id is turned into its full
        // resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Dropping the binding stops the sheet from holding the destroyed view hierarchy;
        // onPositionSelected called after this point would throw.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setOnShowListener(BottomSheetShowListener)
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        binding!!.image.setOnClickListener(EndIconListener(this, 3))
        // The argument array is copied to a list so it can be submitted to the adapter and
        // searched for the current contract.
        val contractTypes: List<ContractType> = viewModel.contractTypes.toList()
        adapter = ContractTypeAdapter(this)
        (binding!!.recycler as RecyclerView).adapter = adapter
        (binding!!.recycler as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        adapter?.submitList(contractTypes)
        val currentContract = viewModel.currentContract
        if (currentContract != null) {
            // indexOf uses equals on ContractType and returns -1 when the current contract is not
            // in the list; that -1 is stored unchanged. For example, with the list [A, B, C] and
            // current contract B, position 1 is preselected.
            adapter?.lastSelectedPosition = contractTypes.indexOf(currentContract)
        }
    }

    override fun onPositionSelected(position: Int) {
        (binding!!.button as MainButtonView).apply {
            setEnabledState(true)
            // Every selection replaces the previous click listener, so validating always acts on
            // the most recently selected position.
            setOnClickListener(ContractTypeClickListener(this@ContractTypeBottomSheet, position))
        }
    }
}
