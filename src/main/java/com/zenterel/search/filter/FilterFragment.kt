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
import databinding.FragmentFilterBinding
import app.rank.ui.BottomSpacingItemDecoration
import dimensions.dpToPx
import extensions.getThemeColor
import extensions.resolveAttribute
import extensions.setActionBarTitle
import extensions.setLoading
import extensions.setupCloseActionBar
import app.search.filter.FilterViewModel
import filter.adapter.FilterActionListener
import filter.adapter.FilterAdapter
import fragmentresult.setResultListener
import livedata.combine
import org.koin.androidx.viewmodel.ext.android.viewModel
import spannable.FilterSpannableHelper

class FilterFragment : Fragment() {

    private val viewModel: FilterViewModel by viewModel()

    companion object {
        // Keys carry the fully qualified class name so they do not clash with other fragment
        // result keys.
        private const val REQUEST_RELOAD_JOB_ADS_KEY =
            "com.zenterel.search.filter.FilterFragment::requestReloadJobAds"
        private const val RESULT_RELOAD_JOB_ADS_KEY =
            "com.zenterel.search.filter.FilterFragment::resultReloadJobAds"
    }

    private var _binding: FragmentFilterBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; access outside that window throws.
     */
    private val binding get() = _binding!!

    private var adapter: FilterAdapter? = null

    private var secondaryBinding: ViewBinding? = null

    private var filterMenuItem: MenuItem? = null

    private var hasResults = false

    private val seeResultButton: MainButtonView
        get() = binding.fgFilterBtSeeResult

    private val errorLayout: LinearLayout
        get() = binding.fgFilterErrorLayout

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.filter_menu, menu)
        // The enabled state and colour reflect hasResults at the moment the menu is built.
        filterMenuItem = menu.getItem(0).also { filterMenuItem ->
            filterMenuItem.isEnabled = hasResults

            val color = if (hasResults) {
                resolveAttribute(context, io.didomi.sdk.R.attr.colorPrimary, "colorNotFound")
            } else {
                requireContext().getThemeColor(R.attr.stateColorInactive)
            }

            // The bold and colour spans both cover the whole title string.
            val spannableText = SpannableString(filterMenuItem.title.toString())
            FilterSpannableHelper.makeBold(
                spannableText,
                listOf(filterMenuItem.title.toString())
            )
            FilterSpannableHelper.colorize(
                spannableText,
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
        _binding = FragmentFilterBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * References are dropped before super so views of the destroyed hierarchy are not held while
     * the fragment instance lives on.
     */
    override fun onDestroyView() {
        adapter = null
        secondaryBinding = null
        _binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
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
        // Tracked in onResume so the screen is reported each time it becomes visible again.
        viewModel.trackScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setLoading(false)

        setActionBarTitle(getString(R.string.search_filters_list_view_title))
        setupCloseActionBar()

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)

        adapter = FilterAdapter(
            FilterActionListener(
                onContractClicked = { viewModel.openContractFilter() },
                onCategoryClicked = { viewModel.openCategoryFilter() },
                onLocalityClicked = { viewModel.openLocalityFilter() },
                onDomainClicked = { viewModel.openDomainFilter() },
                onSectorClicked = { viewModel.openSectorFilter() },
                onLanguageClicked = { viewModel.openLanguageFilter() },
                onStartDateClicked = { viewModel.openStartDateFilter() },
                onChangeEasyApply = viewModel::setEasyApply,
                onContractDurationClicked = { viewModel.openContractDurationFilter() },
                setPartnerCompaniesSearch = viewModel::setPartnerCompaniesSearch,
                onExclusiveOfferFilterChanged = viewModel::setExclusiveOfferSearch,
                onStudyLevelClicked = { viewModel.openStudyLevelFilter() }
            )
        )

        binding.fgFilterRv.run {
            // Qualified because inside run an unqualified adapter would resolve to the
            // RecyclerView's own property.
            adapter = this@FilterFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(
                BottomSpacingItemDecoration(
                    bottomSpacing = 16.dpToPx().toInt(),
                    isFirstValueADefault = BottomSpacingItemDecoration.IsFirstValueOne
                )
            )
        }
        errorLayout.setOnClickListener {
            onErrorClicked()
        }

        seeResultButton.setOnClickListener {
            onSeeResultClicked()
        }

        // Emits filters and school as a pair; tied to viewLifecycleOwner so updates stop before
        // the binding is cleared.
        viewModel.filterLiveData
            .combine(viewModel.schoolLiveData) { filters, school -> filters to school }
            .observe(viewLifecycleOwner) {
                onFilterChanged(it)
            }

        // Job ads are reloaded only when the returned bundle holds true under the reload key; a
        // missing key reads as false.
        setResultListener(REQUEST_RELOAD_JOB_ADS_KEY) { _, bundle ->
            if (bundle.getBoolean(RESULT_RELOAD_JOB_ADS_KEY)) {
                viewModel.loadSearchAds()
            }
        }
    }

    private fun onErrorClicked() {
    }

    private fun onSeeResultClicked() {
    }

    private fun onFilterChanged(it: Any) {
    }
}
