/*
 * Shows the company categories as a list and lets the user pick companies inside one category
 * through a bottom sheet. Each list emitted by the view model builds a new adapter, and the view
 * model also decides whether the confirm button is visible. A click on a category opens
 * CompanyPickerSheet with that category and its already selected subcategories. The sheet's answer
 * comes back as a fragment result under "requestCompanyCategory" and goes to the view model, which
 * can then emit a new list.
 */
package com.zenterel.search.filter.company_categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import com.zenterel.zenterel.databinding.CategoriesFilterBinding
import com.zenterel.zenterel.R
import search.companycategories.CompanyCategoriesAdapter
import search.companycategories.CompanyCategoriesFilterViewModel
import search.companycategories.CompanyCategoryItem
import company.picker.CompanyPickerSheet
import extensions.setActionBarTitle
import extensions.setupBackActionBar
import org.koin.androidx.viewmodel.ext.android.viewModel

class CompanyCategoriesFilterFragment :
    Fragment(),
    CompanyCategoriesAdapter.CategoryClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so observer callbacks use safe calls in
     * case the view is already gone.
     */
    private var binding: CategoriesFilterBinding? = null
    private var presenter: CompanyCategoriesAdapter? = null
    /**
     * The lambda reads viewModel only when a result arrives, so it can refer to the delegate
     * declared below. It passes the raw bundle on without reading it.
     */
    private val resultListener = FragmentResultListener { _, bundle -> viewModel.onCompanyCategoryResult(bundle) }
    private val viewModel: CompanyCategoriesFilterViewModel by viewModel()

    /**
     * Inflated without a parent, so the root is not attached here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CategoriesFilterBinding.inflate(layoutInflater).also { binding = it }.root

    /**
     * Dropping the binding and adapter lets the destroyed view hierarchy be released while the
     * fragment instance lives on.
     */
    override fun onDestroyView() {
        binding = null
        presenter = null
        super.onDestroyView()
    }

    /**
     * The result listener is registered on the activity's fragment manager, the same one the sheet
     * is shown on, and is tied to viewLifecycleOwner. It is removed when the view is destroyed and
     * registered again each time a view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBackActionBar()
        setActionBarTitle(resources.getString(R.string.search_filter_company_sector_view_title))

        // region observers
        viewModel.selectedCategoriesSource.observe(viewLifecycleOwner) { data ->
            presenter = CompanyCategoriesAdapter(data, this).also { it.submitList(data) }
            binding?.recyclerView?.adapter = presenter
        }
        // The emitted object carries the boolean in its value field.
        viewModel.shouldDisplayNextButtonSource.observe(viewLifecycleOwner) { value -> binding?.confirmButton?.isVisible = value.value }
        // endregion

        // region click-listeners
        binding!!.confirmButton.setOnClickListener { viewModel.onConfirmClick() }
        // endregion

        // region results
        requireActivity().supportFragmentManager.setFragmentResultListener("requestCompanyCategory", viewLifecycleOwner, resultListener)
        // endregion
    }

    /**
     * The category and a copy of its selected subcategories go in as arguments. They are copied
     * into an ArrayList because putParcelableArrayList only accepts that type.
     */
    override fun onCategoryClick(item: CompanyCategoryItem) {
        val bottomSheetFragment = CompanyPickerSheet()
        val bundle = Bundle().apply {
            putParcelable("companyCategory", item.category)
            putParcelableArrayList("preSelectedCompany", ArrayList(item.selectedSubCategories))
        }
        bottomSheetFragment.arguments = bundle
        bottomSheetFragment.show(
            requireActivity().supportFragmentManager,
            "BottomSheetJobCriteriaFragment",
        )
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
