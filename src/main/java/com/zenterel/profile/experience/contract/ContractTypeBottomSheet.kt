/*
 * Shows a bottom sheet that lists the contract types passed in the navigation arguments and lets
 * the user pick one. The view creates a ContractTypeAdapter that reports the chosen position back
 * through setSelectedIndex. That call enables the validate button and binds it to the index. A
 * contract type already chosen in the arguments is preselected by its position in the list.
 */
package com.zenterel.profile.experience.contract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.BottomSheetContractTypeBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R
import contracttype.ContractTypeAdapter
import contracttype.ContractTypeBottomSheetArgs
import contracttype.ContractTypeSelectionListener
import contracttype.SelectionClickListener
import dialogs.ShowListener
import listeners.FragmentClickListener

class ContractTypeBottomSheet : BottomSheetDialogFragment(), ContractTypeSelectionListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. The binding!! accesses throw if they run
     * outside that window.
     */
    private var binding: BottomSheetContractTypeBinding? = null

    private val navArgsLazy = navArgs<ContractTypeBottomSheetArgs>()
    private var adapter: ContractTypeAdapter? = null

    /**
     * Called by the adapter with the chosen position. Each call replaces the validate button's
     * listener, so the click carries only the latest index.
     */
    override fun setSelectedIndex(index: Int) {
        binding!!.validateButton.run {
            setButtonEnabled(true)
            setOnClickListener(SelectionClickListener(this@ContractTypeBottomSheet, index))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the custom bottom sheet theme. It runs in onCreate so it is in place before the
        // dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ZenteRelBottomSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return BottomSheetContractTypeBinding.inflate(
            layoutInflater,
            container,
            false
        ).also { binding = it }
            .root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment stops holding the destroyed view hierarchy.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog

        @Suppress("DEPRECATION")
        dialog?.run {
            setOnShowListener(ShowListener())

            window?.run {
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }

        binding!!.close.setOnClickListener(FragmentClickListener(this))

        // Converted to a List, which both submitList and indexOf below use.
        val contractTypes = navArgsLazy.value.contractTypes.toList()

        // Create the adapter
        adapter = ContractTypeAdapter(this)
        binding!!.rv.run {
            adapter = this@ContractTypeBottomSheet.adapter
        }
        binding!!.rv.run {
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Submit the list of entries to the adapter
        adapter?.submitList(contractTypes)

        // Fill the selectedIndex param if a contractType is selected
        navArgsLazy.value.selectedContractType?.let { contractType ->
            adapter?.selectedIndex = contractTypes.indexOf(contractType)
        }
    }

    companion object
}
