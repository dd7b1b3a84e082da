/*
 * Shows company business types as a list that the user can tick for a search filter, with a
 * confirm button whose visibility the view model controls. onViewCreated attaches observers that
 * pass the categories, the selection and the button flag to the adapter and the binding. The view
 * model's init then runs in onResume. Taps toggle a type in selectedLiveData; confirming only
 * navigates back.
 */
package com.zenterel.search.filter.business_type

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import filter.businesstype.BusinessTypeAdapter
import filter.businesstype.BusinessTypeFilterViewModel
import app.profile.CompanyBusinessType
import com.zenterel.zenterel.R
import filterbindings.BusinessTypeFilterBinding
import app.util.AppHelpers
import org.koin.androidx.viewmodel.ext.android.viewModel

class BusinessTypeFilterFragment : Fragment(),
    BusinessTypeAdapter.ItemClickListener {

    private val viewModel: BusinessTypeFilterViewModel by viewModel()
    /**
     * Set only while the view exists; onDestroyView clears it, and the assertions in onViewCreated
     * rely on onCreateView having set it.
     */
    private var binding: BusinessTypeFilterBinding? = null
    private lateinit var businessTypeAdapter: BusinessTypeAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BusinessTypeFilterBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not once per fragment, so coming back to this screen calls init
        // again.
        viewModel.init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppHelpers.setupBackActionBar(this)
        AppHelpers.setActionBarTitle(
            this,
            resources.getString(R.string.search_filter_business_type_view_title)
        )

        businessTypeAdapter = BusinessTypeAdapter(this)
        binding!!.fgBusinessTypeFilterRv.apply {
            adapter = businessTypeAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        with(viewModel) {
            categoriesState.observe(viewLifecycleOwner) {
                businessTypeAdapter.setItems(it)
            }

            selectedState.observe(viewLifecycleOwner) { selected ->
                businessTypeAdapter.setItemsSelected(selected)
            }

            shouldDisplayNextButton.observe(viewLifecycleOwner) {
                binding?.fgBusinessTypeFilterBtnConfirm?.visibility =
                    if (it) View.VISIBLE else View.GONE
            }
        }

        binding!!.fgBusinessTypeFilterBtnConfirm.setOnClickListener {
            // Nothing is sent to the view model here; the selection stays in selectedLiveData.
            activity?.onBackPressed()
        }
    }

    // Click on a business type
    override fun onItemClick(businessType: CompanyBusinessType) {
        viewModel.run {
            selectedLiveData.value?.let { selectedCopy ->
                selectedCopy.toMutableList().apply {
                    // The copy is toggled and then assigned back. With the selection [X], tapping
                    // Y gives [X, Y] and tapping X gives []. A null value skips the tap.
                    if (selectedCopy.contains(businessType)) {
                        remove(businessType)
                    } else {
                        add(businessType)
                    }
                }.let {
                    selectedLiveData.value = it
                }
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
