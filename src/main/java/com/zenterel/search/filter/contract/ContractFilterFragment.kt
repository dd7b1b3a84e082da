/*
 * Shows the contract types as a selectable list and toggles one each time it is clicked. A list
 * from the view model's categories builds a new adapter. A click builds a changed list and writes
 * it back to categories, which runs that observer again. The view model decides whether the
 * confirm button is visible and handles the confirm click.
 */
package com.zenterel.search.filter.contract

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentFilterContractBinding
import contractfilter.ContractCategoryAdapter
import contractfilter.ContractCategoryData
import contractfilter.ContractFilterViewModel
import extensions.setActionBarTitle
import extensions.setupBackActionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class ContractFilterFragment : Fragment(), ContractCategoryAdapter.OnCategoryClickListener {

    private val viewModel: ContractFilterViewModel by viewModel()
    private var presenter: ContractCategoryAdapter? = null
    private var binding: FragmentFilterContractBinding? = null

    /**
     * Inflated against the container for layout params but not attached, with false.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentFilterContractBinding.inflate(layoutInflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackActionBar()
        setActionBarTitle(resources.getString(R.string.search_filter_contract_view_title))

        // region Observers
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            presenter = ContractCategoryAdapter(categories, this).also { it.submitList(categories) }
            binding?.fgFilterContractRv?.adapter = presenter
        }
        viewModel.shouldDisplayNextButton.observe(viewLifecycleOwner) { shouldDisplayConfirmBtn ->
            binding?.fgFilterContractBtnConfirm?.isVisible = shouldDisplayConfirmBtn.value
        }
        // endregion

        // region OnClicks
        binding!!.fgFilterContractBtnConfirm.setOnClickListener { viewModel.onConfirmClick() }
        // endregion
    }

    override fun onDestroyView() {
        presenter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Reads the current list from categoriesLiveData and writes the result to categories. Each
     * entry whose contractFilter key matches the clicked item becomes a copy of the clicked data
     * with isSelected flipped, and the other entries stay as they are. For example, clicking an
     * unselected entry turns it into a copy with isSelected = true. If categoriesLiveData holds no
     * list, the map yields null and null is written.
     */
    override fun onCategoryClick(data: ContractCategoryData) {
        val newCategories = viewModel.categoriesLiveData.value?.map {
            if (it.contractFilter.key == data.contractFilter.key) {
                val isSelected = !data.isSelected
                data.copy(isSelected = isSelected)
            } else {
                it
            }
        }
        // Assigning here runs the categories observer, which builds a fresh adapter for the new
        // list.
        viewModel.categories.value = newCategories
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
