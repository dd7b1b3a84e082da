/*
 * Shows a selectable list of choices for the filter type given in the navigation arguments, and
 * titles the screen according to that type. The view model is created with that filter type. The
 * model's filtersLiveData fills the adapter, and hasChanges enables the save button. Tapping save
 * stores the filters through saveFilters and then navigates up. Item toggles are routed through an
 * ItemToggleHandler built with this fragment.
 */
package com.zenterel.search.filter.simplelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentSimpleListFilterBinding as ProfileInfoCardBinding
import filterselection.ItemToggleHandler
import filterselection.SimpleFilterListAdapter
import filterselection.SimpleListFilterSelectionFragmentArgs
import filterselection.SimpleListFilterSelectionViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.util.AppHelpers

/**
 * # `SimpleListFilterSelectionFragment`
 *
 * This fragment displays a list of available choices
 * according to the filter type passed in its arguments
 */
class SimpleListFilterSelectionFragment : Fragment() {

    companion object {

        /**
         * The default int value.
         */
        const val DEFAULT_INT = 0
    }
    /**
     * Built lazily on first access, with the navigation argument's filterType as its Koin
     * parameter. filterStateLazy is declared below this property, but it is read only inside the
     * lambda, so it is already initialised when the lambda runs.
     */
    val selectionViewModel: SimpleListFilterSelectionViewModel by viewModel {
        parametersOf(filterStateLazy.value.filterType)
    }
    private val filterStateLazy = navArgs<SimpleListFilterSelectionFragmentArgs>()
    private var adapter: SimpleFilterListAdapter? = null
    private var binding: ProfileInfoCardBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProfileInfoCardBinding.inflate(layoutInflater, container, false)
        return binding!!.layout
    }

    override fun onDestroyView() {
        adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppHelpers.setupBackActionBar(this)

        // The when covers every subtype of the sealed SimpleListFilterType, so adding a subtype
        // stops compilation until a title is given for it.
        val title = when (filterStateLazy.value.filterType) {
            SimpleListFilterType.CompanyType -> getString(R.string.search_filter_company_sector_view_title)
            SimpleListFilterType.ContractDuration -> getString(R.string.search_filter_contract_duration_view_title)
        }
        AppHelpers.setActionBarTitle(this, title)

        // Inside run, adapter and layoutManager refer to the list view. The fragment's own adapter
        // field is therefore set through the qualified this.
        binding!!.addView.run {
            val listAdapter = SimpleFilterListAdapter(ItemToggleHandler(this@SimpleListFilterSelectionFragment))
            this@SimpleListFilterSelectionFragment.adapter = listAdapter
            listAdapter.hasStableIds()
            adapter = listAdapter
            layoutManager = LinearLayoutManager(context)
        }

        // Saves before navigating up, so saveFilters runs while this screen's view model is still
        // in use.
        binding!!.editView.setOnClickListener {
            selectionViewModel.saveFilters()
            findNavController().navigateUp()
        }

        selectionViewModel.filtersLiveData.observe(viewLifecycleOwner) {
            adapter?.submitList(it)
        }
        selectionViewModel.hasChanges.observe(viewLifecycleOwner) { enabled ->
            binding!!.editView.isEnabled = enabled
        }
    }
}
