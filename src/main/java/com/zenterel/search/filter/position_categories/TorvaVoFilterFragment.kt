/*
 * Shows the position-category filter as a list and, when a category is tapped, opens a bottom
 * sheet prefilled with that category and the subcategories already chosen for it. The view model's
 * filters LiveData feeds the adapter, and its shouldDisplayNextButton LiveData shows or hides the
 * confirm button. The bottom sheet's validated selection comes back as an ON_VALIDATE_REQUEST
 * fragment result and goes to validateFilter. The confirm button calls onFinishInteractions.
 * Binding and presenter exist only between view creation and onDestroyView.
 */
package com.zenterel.search.filter.position_categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import torvavo.TorvaVoAdapter
import torvavo.TorvaVoBottomSheet
import torvavo.TorvaVoFilterViewModel
import torvavo.PositionCategoryFilterData
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.CategoriesFilterBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.AppHelpers

/**
 * # `TorvaVoFilterFragment`
 *
 * This fragment displays the position categories filter
 * with all necessary components
 */
class TorvaVoFilterFragment :
    Fragment(),
    TorvaVoAdapter.OnCategoryClickListener {

    var presenter: TorvaVoAdapter? = null

    companion object {

        /**
         * The default int value.
         */
        const val DEFAULT_INT = 0
    }

    private val viewModel: TorvaVoFilterViewModel by viewModel()
    private var binding: CategoriesFilterBinding? = null

    /**
     * Passes the category under "positionCategory" and its current subcategory picks under
     * "preSelectedPosition". The picks are copied into an ArrayList because that is the type the
     * Bundle call takes.
     */
    override fun onCategoryClick(categoryData: PositionCategoryFilterData) {
        val positionCategory = categoryData.positionCategory
        val selectedSubCategories = categoryData.selectedSubCategories
        val bottomSheetJobCriteriaFragment = TorvaVoBottomSheet()
        val bundle = Bundle()
        bundle.putParcelable("positionCategory", positionCategory)
        bundle.putParcelableArrayList(
            "preSelectedPosition",
            ArrayList(selectedSubCategories)
        )
        bottomSheetJobCriteriaFragment.arguments = bundle
        // The sheet goes on the activity's fragment manager. That is also where onViewCreated
        // listens for ON_VALIDATE_REQUEST, so the sheet's result reaches this fragment.
        bottomSheetJobCriteriaFragment.show(
            requireActivity().supportFragmentManager,
            "BottomSheetJobCriteriaFragment"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CategoriesFilterBinding.inflate(layoutInflater)
        return binding!!.layout
    }

    /**
     * Binding and presenter are tied to the view lifecycle, so binding!! used after this point
     * throws.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
        presenter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppHelpers.setupBackActionBar(this)
        AppHelpers.setActionBarTitle(
            this,
            resources.getString(R.string.search_filter_job_category_view_title)
        )

        // The adapter starts empty, and the filters observer below supplies the real list.
        presenter = TorvaVoAdapter(emptyList(), this)
        binding!!.recyclerView.adapter = presenter
        viewModel.filters.observe(viewLifecycleOwner) {
            presenter?.submitList(it)
        }

        viewModel.shouldDisplayNextButton.observe(viewLifecycleOwner) { enabled ->
            binding?.confirmButton?.isVisible = enabled.value
        }
        binding!!.confirmButton.setOnClickListener {
            viewModel.onFinishInteractions()
        }
        // Receives the selection validated in the bottom sheet
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ON_VALIDATE_REQUEST",
            viewLifecycleOwner
        ) { _: String, bundle: Bundle ->
            viewModel.validateFilter(bundle)
        }
    }
}
