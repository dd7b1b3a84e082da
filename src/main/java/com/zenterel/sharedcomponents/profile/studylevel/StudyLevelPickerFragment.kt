/*
 * Shows a bottom sheet listing study levels, taken from a shared view model built from the
 * navigation arguments' country code and school id. onCreateView sets a show listener and the
 * translucent status flag on the dialog, then inflates the toolbar layout. onViewCreated wires the
 * list adapter, the back button and the localized title, then pushes each observed list to the
 * adapter. onStart stretches the sheet's container to full height. The binding and adapter exist
 * only between onCreateView and onDestroyView.
 */
package com.zenterel.sharedcomponents.profile.studylevel

import android.os.Bundle
import companyform.BottomSheetShowListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding3.ToolbarBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import studylevel.RetryHandler
import studylevel.StudyLevelAdapter
import studylevel.StudyLevelPickerFragmentArgs
import studylevel.StudyLevelSelectedHandler
import studylevel.StudyLevelSharedViewModel
import text.format.MessageNode
import app.util2.resolveLocalizedString

class StudyLevelPickerFragment : BottomSheetDialogFragment() {

    private val args: StudyLevelPickerFragmentArgs by navArgs()
    /**
     * The view model is resolved lazily with the two arguments as parameters, so the navigation
     * arguments must be present when onViewCreated first reads it.
     */
    internal val sharedViewModel: StudyLevelSharedViewModel by viewModel {
        parametersOf(args.countryCode, args.schoolId)
    }
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep a destroyed
     * view hierarchy.
     */
    private var binding: ToolbarBinding? = null

    private var adapter: StudyLevelAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Both dialog calls use safe calls, so if there is no dialog yet, neither the listener nor
        // the flag is applied.
        dialog?.setOnShowListener(
            BottomSheetShowListener(
                this,
                4,
            ),
        )
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        binding = ToolbarBinding.inflate(layoutInflater, null, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The observer reaches the adapter through a safe call, so clearing it here turns a late
        // list update into a no-op.
        adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Let the bottom sheet container fill the whole height
        val parent = requireView().parent as? ViewGroup ?: return
        // If the view has no ViewGroup parent, the return above leaves the height as it was.
        parent.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This local copy throws if onViewCreated runs without a binding from onCreateView.
        val binding = binding!!

        (binding.recyclerView as androidx.recyclerview.widget.RecyclerView).also {
            // A new adapter is built each time the view is created, and both handlers receive this
            // fragment.
            adapter = StudyLevelAdapter(
                StudyLevelSelectedHandler(this),
                RetryHandler(this),
            )
            it.layoutManager = LinearLayoutManager(binding.root.context)
            it.adapter = adapter
        }

        // Navigating up leaves the picker destination, which closes the sheet.
        binding.imageView.setOnClickListener { findNavController().navigateUp() }

        (binding.titleView as android.widget.TextView).text = resolveLocalizedString(
            binding.root.context,
            MessageNode.StringNode(R.string.study_level_picker_title, null),
        )

        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed and resume with a
        // new view.
        sharedViewModel.studyLevels.observe(viewLifecycleOwner) { list ->
            adapter?.submitList(list)
        }
    }

    companion object
}
