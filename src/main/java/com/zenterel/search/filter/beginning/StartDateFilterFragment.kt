/*
 * Shows start dates that the user can tick for a search filter, with a confirm button that the
 * view model shows or hides. onCreate gives the view model the device's clock format and the
 * first-item label, then initialises it. Taps rewrite the selection LiveData, and its observer
 * pushes the selection back into the adapter. Confirming notifies the view model and then leaves
 * with a back press.
 */
package com.zenterel.search.filter.beginning

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenterel.zenterel.databinding.FragmentStartDateFilterBinding
import com.zenterel.zenterel.R
import app.util.AppHelpers
import org.koin.androidx.viewmodel.ext.android.viewModel
import search.filter.beginning.DateFilterAdapter
import search.filter.beginning.StartDateFilterViewModel
import search.filter.StartDate

class StartDateFilterFragment : Fragment(), DateFilterAdapter.OnItemClickListener {

    private val viewModel: StartDateFilterViewModel by viewModel()
    /**
     * Set only between onCreateView and onDestroyView; the non-null assertions in onViewCreated
     * depend on onCreateView having run first.
     */
    private var binding: FragmentStartDateFilterBinding? = null
    private lateinit var startDateAdapter: DateFilterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val asapLabel = requireContext().getString(
            R.string.beginning_search_criteria_picker_first_item_text
        )

        // Reads whether the device uses a 12-hour or 24-hour clock; the flag reaches the view
        // model before init is called.
        val is24HourFormat = DateFormat.is24HourFormat(requireContext())

        viewModel.setIs24HourFormat(is24HourFormat)
        viewModel.init(asapLabel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentStartDateFilterBinding.inflate(layoutInflater)
        val view = binding?.root
        return view
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppHelpers.setupBackActionBar(this)
        AppHelpers.setActionBarTitle(
            this,
            resources.getString(R.string.search_filter_start_date_view_title)
        )

        startDateAdapter = DateFilterAdapter(this)
        binding!!.fgStartDateFilterRv.apply {
            adapter = startDateAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // These observers are bound to viewLifecycleOwner, so they stop before onDestroyView
        // clears the binding.
        viewModel.startDatesLazy.observe(viewLifecycleOwner) {
            startDateAdapter.submitList(it)
        }
        // The adapter ticks the dates of the selection.
        viewModel.selectedCategoriesLazy.observe(viewLifecycleOwner) {
            startDateAdapter.items = it
            startDateAdapter.notifyDataSetChanged()
        }

        viewModel.shouldDisplayNextButtonLazy.observe(viewLifecycleOwner) {
            // The observed item wraps its Boolean, so the flag is read from it.value.
            binding?.fgStartDateFilterBtnConfirm?.visibility = if (it.value) View.VISIBLE else View.GONE
        }

        binding!!.fgStartDateFilterBtnConfirm.setOnClickListener {
            // No result is passed back: the view model keeps the selection as the search's filter.
            viewModel.onConfirmClick()
            activity?.onBackPressed()
        }
    }

    // Toggles the clicked start date in the current selection
    override fun onItemClick(startDate: StartDate) {
        viewModel.selectedCategoriesLazy.value?.let { startDates ->
            startDates.toMutableList().apply {
                // Example: with the selection [A, B], tapping B leaves [A], and tapping C then
                // gives [A, C]. If the LiveData holds null, the tap does nothing.
                if (startDates.contains(startDate)) {
                    remove(startDate)
                } else {
                    add(startDate)
                }
            }.let { copy ->
                viewModel.selectedCategoriesLazy.value = copy
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
