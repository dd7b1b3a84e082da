/*
 * Shows a bottom sheet with two sort choices and marks the one matching the sortType navigation
 * argument as selected. When the user taps a choice, the sheet posts that choice's key as a
 * fragment result and navigates back. onCreateView styles the dialog window, inflates the layout
 * and builds binding from two required children, throwing if either is missing. onViewCreated then
 * creates the adapter and attaches it to the list held by binding. onDestroyView clears both
 * binding and adapter, so they can only be used between view creation and view destruction.
 */
package com.zenterel.search.filter.sort

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R
import navigation.findNavigator
import search.sort.SortAdapter
import search.sort.JobSortBottomSheetArgs
import search.sort.SortOption
import app.util.ViewFinder
import app.ui.binding3.VariantViewBinding

class JobSortBottomSheet : BottomSheetDialogFragment() {

    companion object {}

    /**
     * Nothing is parsed until value is first read; at that point the arguments bundle is required,
     * and a null bundle throws IllegalStateException naming this fragment.
     */
    val argsLazy = NavArgsLazy(JobSortBottomSheetArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated dereferences it with !! and
     * so depends on onCreateView having run first.
     */
    var binding: VariantViewBinding? = null

    var adapter: SortAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        // dialog is null when the fragment is not hosted as a dialog, and then no listener or
        // window styling is applied.
        dialog?.setOnShowListener(SheetShowListener(this, 0))
        // The window gets a translucent status bar, the bottom sheet animation style and, when the
        // platform drawable resolves, a dark transparent background.
        dialog?.window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.attributes.windowAnimations = com.google.android.material.R.style.Animation_Design_BottomSheetDialog
            val backgroundColor = ContextCompat.getDrawable(
                requireContext(),
                android.R.drawable.screen_background_dark_transparent,
            )
            backgroundColor?.let { window.setBackgroundDrawable(it) }
        }

        val view = layoutInflater.inflate(R.layout.bottom_sheet_job_sort, container, false)

        // Children are looked up one at a time; the first one missing ends inflation with a
        // NullPointerException carrying its resource name, so binding is assigned only when both
        // exist.
        val rvView = ViewFinder.findChildViewById<RecyclerView>(view, R.id.bottom_sheet_filter_sub_items_rv)
        if (rvView != null) {
            val textTextView = ViewFinder.findChildViewById<TextView>(view, R.id.bottom_sheet_filter_sub_items_title)
            if (textTextView != null) {
                // The root is cast to LinearLayout, so a layout with any other root type throws
                // ClassCastException here.
                binding =
                    VariantViewBinding(
                        view as LinearLayout, rvView,
                        textTextView, 2,
                    )
            } else {
                val missingId = view.resources.getResourceName(R.id.bottom_sheet_filter_sub_items_title)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        } else {
            val missingId = view.resources.getResourceName(R.id.bottom_sheet_filter_sub_items_rv)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        // Clearing these drops the references into the destroyed view hierarchy while the fragment
        // instance itself may survive.
        adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // On each tap the result is delivered first and the sheet pops itself afterwards; a
        // listener registered for "requestSortType" reads the key under "sortTypeResult".
        adapter = SortAdapter { sortItem ->
            setFragmentResult("requestSortType", bundleOf("sortTypeResult" to sortItem.key))
            findNavigator(this).navigateBack()
        }
        val sortType = argsLazy.value.sortType
        // Only the option matching the current sort type is marked as selected.
        val relevance = SortOption.RelevantSort("relevance" == sortType)
        // Example: sortType "time" gives relevance false and mostRecent true; a value equal to
        // neither string leaves both options unselected.
        val mostRecent = SortOption.MostRecentSort("time" == sortType)
        adapter?.submitList(
            listOf(
                relevance,
                mostRecent,
            ),
        )

        (binding!!.extra as RecyclerView).let {
            // binding's extra is cast to RecyclerView, so it must hold the list view or the cast
            // throws; the list lays out vertically.
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(requireContext())
        }
    }
}
