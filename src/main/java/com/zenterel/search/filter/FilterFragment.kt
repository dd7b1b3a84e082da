/*
 * Shows the user's chosen search filters as a list and lets them change, reset or apply those
 * choices. The view model's filter result is combined with its school data, and each emission is
 * turned into a fresh list of filter items for the adapter. Row clicks open a sub-filter screen
 * through the navigation refs, while switches call view model setters directly. The first
 * successful load sets hasResults and refreshes the options menu, which enables and recolors the
 * reset item. The view binding and adapter exist only between onCreateView and onDestroyView.
 */
package com.zenterel.search.filter

import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView
import com.zenterel.zenterel.databinding.FragmentFilterBinding
import app.rank.ui.BottomSpacingItemDecoration
import dimensions.dpToPx
import androidx.fragment.app.setFragmentResultListener as setResultListener
import androidx.navigation.fragment.findNavController
import app.search.filter.NavigateToBusinessTypeFilterRef
import app.search.filter.NavigateToCategoryFilterRef
import app.search.filter.NavigateToCompanyCategoryFilterRef
import app.search.filter.NavigateToContractDurationFilterRef
import app.search.filter.NavigateToContractFilterRef
import app.search.filter.NavigateToLanguageFilterRef
import app.search.filter.NavigateToLocationFilterRef
import app.search.filter.NavigateToStartDateFilterRef
import app.search.filter.NavigateToStudyLevelFilterRef
import app.api.Result
import app.ui.combineLatest as combine
import app.util.AppHelpers.Companion.resolveAttribute
import app.util4.colorize
import app.util4.makeBold
import com.zenterel.core.entities.School
import filter.adapter.ContractFilterItem
import filter.adapter.EasyApplyFilterItem
import filter.adapter.FilterItem
import filter.adapter.LocationFilterItem
import filter.adapter.PlaceholderFilterItem
import filter.adapter.SchoolFilterItem
import filter.adapter.StudyLevelFilterItem
import filter.adapter.StartDateFilterItem
import filter.adapter.LanguageFilterItem
import filter.adapter.CompanyCategoryFilterItem
import filter.adapter.BusinessTypeFilterItem
import filter.adapter.ContractDurationFilterItem
import filter.adapter.PositionCategoryFilterItem
import search.filter.SelectedFilters
import util.resolveColor as getThemeColor
import extensions.setActionBarTitle
import extensions.setLoading
import extensions.setupCloseActionBar
import app.search.filter.FilterViewModel
import filter.adapter.OnFilterActionListener
import filter.adapter.FilterAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class FilterFragment : Fragment() {

    /**
     * Injected through Koin and scoped to this fragment, so it outlives view recreation.
     */
    private val viewModel: FilterViewModel by viewModel()

    companion object {
        // Request key for the fragment result listener in onViewCreated; a result reloads ads only
        // when it holds true under RESULT_RELOAD_JOB_ADS_KEY.
        private const val REQUEST_RELOAD_JOB_ADS_KEY =
            "com.zenterel.search.filter.FilterFragment::requestReloadJobAds"
        private const val RESULT_RELOAD_JOB_ADS_KEY =
            "com.zenterel.search.filter.FilterFragment::resultReloadJobAds"
    }

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private var _binding: FragmentFilterBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, as do the getters below that use
     * it.
     */
    private val binding get() = _binding!!

    private var adapter: FilterAdapter? = null

    private var secondaryBinding: ViewBinding? = null

    private var filterMenuItem: MenuItem? = null

    /**
     * Starts false and becomes true on the first successful filter load; the shown code never sets
     * it back to false.
     */
    private var hasResults = false

    private val seeResultButton: MainButtonView
        get() = binding.fgFilterBtSeeResult

    private val errorLayout: LinearLayout
        get() = binding.fgFilterErrorLayout

    /**
     * Runs again after each invalidateOptionsMenu call, so the item's state follows the current
     * hasResults.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.filter_menu, menu)
        // Styles only the menu's first item; getItem(0) throws if the inflated menu has no items.
        filterMenuItem = menu.getItem(0).also { filterMenuItem ->
            filterMenuItem.isEnabled = hasResults

            // Loaded filters give the theme's primary color; before that, the inactive state
            // color.
            val color = if (hasResults) {
                resolveAttribute(requireContext(), androidx.appcompat.R.attr.colorPrimary, "colorNotFound")
            } else {
                requireContext().getThemeColor(R.attr.stateColorInactive)
            }

            // The whole title is passed as the substring, so bolding and coloring cover the full
            // text.
            val spannableText = SpannableString(filterMenuItem.title.toString())
            spannableText.makeBold(
                listOf(filterMenuItem.title.toString())
            )
            spannableText.colorize(
                filterMenuItem.title.toString(),
                color
            )

            filterMenuItem.title = spannableText
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater rather than the inflater parameter.
        _binding = FragmentFilterBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops view-bound references so the destroyed view is not kept alive through these
        // fields.
        adapter = null
        secondaryBinding = null
        _binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Easy-apply is switched off on its own before the other selections are reset; returning
        // true consumes the click.
        return if (item.itemId == R.id.action_reset) {
            viewModel.setEasyApply(false)
            viewModel.resetSelectedFilters()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Tracks the screen on every resume, including on return from a sub-filter screen.
        viewModel.trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setLoading(false)

        setActionBarTitle(getString(R.string.search_filters_list_view_title))
        setupCloseActionBar()

        // Makes the system call onCreateOptionsMenu, which inflates the reset item.
        setHasOptionsMenu(true)

        // Clickable rows get navigation refs built with this fragment, while switch rows pass
        // their boolean straight to a view model setter.
        adapter = FilterAdapter(
            OnFilterActionListener(
                onContractClicked = NavigateToContractFilterRef(this),
                onCategoryClicked = NavigateToCategoryFilterRef(this),
                onLocationClicked = NavigateToLocationFilterRef(this),
                onBusinessTypeClicked = NavigateToBusinessTypeFilterRef(this),
                onCompanyCategoryClicked = NavigateToCompanyCategoryFilterRef(this),
                onLanguageClicked = NavigateToLanguageFilterRef(this),
                onStartDateClicked = NavigateToStartDateFilterRef(this),
                onEasyApplyCheck = viewModel::setEasyApply,
                onContractDurationClicked = NavigateToContractDurationFilterRef(this),
                onPartnerCheck = viewModel::setPartnerCompaniesSearch,
                onExclusiveCheck = viewModel::setExclusiveOfferSearch,
                onStudyLevelClicked = NavigateToStudyLevelFilterRef(this)
            )
        )

        binding.fgFilterRv.run {
            // Inside run, a bare adapter would name the RecyclerView's own property, so the
            // fragment's adapter is qualified.
            adapter = this@FilterFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            // Sixteen dp converted to whole pixels sets the gap below each row.
            addItemDecoration(
                BottomSpacingItemDecoration(
                    spacing = 16.dpToPx().toInt()
                )
            )
        }
        errorLayout.setOnClickListener {
            onErrorClicked()
        }

        seeResultButton.setOnClickListener {
            onSeeResultClicked()
        }

        // Pairs each filter result with the school data and hands the pair to onFilterChanged;
        // observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.filterLiveData
            .combine(viewModel.schoolLiveData) { filters, school -> filters to school }
            .observe(viewLifecycleOwner) {
                onFilterChanged(it)
            }

        // A result sent by a screen under this request key reloads the search ads when its boolean
        // is true.
        setResultListener(REQUEST_RELOAD_JOB_ADS_KEY) { _, bundle ->
            if (bundle.getBoolean(RESULT_RELOAD_JOB_ADS_KEY)) {
                viewModel.loadSearchAds()
            }
        }
    }

    /** The filters could not be loaded: they are asked for again. */
    private fun onErrorClicked() {
        viewModel.loadInitialData()
    }

    /** Back to the results, which the search screen loads with the filters chosen here. */
    private fun onSeeResultClicked() {
        // Pops this destination off the navigation back stack.
        findNavController().navigateUp()
    }

    /** Lists each filter with the choices made in it, then the easy-apply switch and the school's switches. */
    private fun onFilterChanged(it: Any) {
        // The combined value arrives untyped and is split back into the filter result and the
        // school.
        val (result, school) = it as Pair<*, *>
        // The error layout shows only for a failure and is hidden for success and any other state.
        errorLayout.visibility = if (result is Result.Failure) View.VISIBLE else View.GONE
        // Anything but a success holding SelectedFilters returns here, leaving the current list
        // and hasResults unchanged.
        val filters = (result as? Result.Success<*>)?.data as? SelectedFilters ?: return
        hasResults = true
        // Forces onCreateOptionsMenu to run again so the reset item becomes enabled and takes the
        // primary color.
        requireActivity().invalidateOptionsMenu()
        // The list order sets the display order. Locations without a city show an empty string,
        // and null contract entries are dropped. Job categories are flattened into their
        // sub-category names, so categories [A, null] and [B] give [A, B].
        val items = mutableListOf<FilterItem>(
            LocationFilterItem(getString(R.string.search_filter_location_title), filters.locations.map { it.city.orEmpty() }),
            ContractFilterItem(getString(R.string.search_filter_contract_title), filters.contractTypes.mapNotNull { it?.name }),
            ContractDurationFilterItem(getString(R.string.search_filter_contract_duration_title), filters.contractDurations.mapNotNull { it?.name }),
            StartDateFilterItem(getString(R.string.search_filter_start_date_title), filters.startDates.map { it.name }),
            StudyLevelFilterItem(getString(R.string.search_filter_study_level_title), filters.studyLevel.map { it.name }),
            LanguageFilterItem(getString(R.string.search_filter_language_title), filters.locales.map { it.name }),
            CompanyCategoryFilterItem(getString(R.string.search_filter_company_sector_title), filters.companySectors.map { it.name }),
            BusinessTypeFilterItem(getString(R.string.search_filter_business_type_title), filters.businessTypes.map { it.name }),
            PositionCategoryFilterItem(getString(R.string.search_filter_job_category_title), filters.torvaVo.flatMap { it.subCategories.mapNotNull { sub -> sub.name } }),
            EasyApplyFilterItem(getString(R.string.search_filter_easy_apply_title), filters.easyApply),
        )
        (school as? School)?.let { items.add(SchoolFilterItem(it, filters.partner, filters.exclusive)) }
        // The school rows are added only when the school value is a School. The placeholder is
        // always the last row.
        items.add(PlaceholderFilterItem())
        // Does nothing when the adapter has already been cleared in onDestroyView.
        adapter?.submitList(items)
    }
}
