/*
 * Runs the job search screen, passing edits of the search field to the activity-shared
 * SearchViewModel after a 300 ms pause in typing. It fills a RecyclerView from the view model's
 * LiveData, and the adapter calls back into this fragment through the listener methods. The view
 * model keeps the query, sort type and scroll position: onPause writes them and onResume reads
 * them back. The binding and adapter live from onCreateView to onDestroyView, the text collector
 * and profileSync from onResume to onPause, and the menu provider from onStart to onStop. Opening
 * a job reports the click to analytics and to the ad tracker before it navigates to the job detail
 * graph. When the detail screen closes, its result can remove that ad from the list.
 */
package com.zenterel.search

import adtracking.AdInteraction
import adtracking.clicked
import analytics.JobEvent
import analytics.SearchEvent
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.core.entities.job.JobStatus
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment
import com.zenterel.zenterel.R
import coroutines.safeLaunch
import com.zenterel.zenterel.databinding.FragmentSearchBinding
import dialogs.AppDialogHolder
import extensions.getStateLiveData
import extensions.navController
import extensions.resetActionBarNavigation
import extensions.setActionBarTitle
import extensions.setLoading
import extensions.setTransparentStatusBar
import extensions.setupBackActionBar
import app.search.SearchFocusListener
import app.search.SearchFragmentDirections
import app.search.SearchPagingHelper
import app.search.SearchScrollListener
import app.search.SearchTouchListener
import jobsearch.SearchViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.backNavigator
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import app.rank.ui.RankAppDialog
import app.jobsearch.view.JobSearchItemListener
import app.jobsearch.view.JobSearchRetryListener
import app.jobsearch.view.SearchFeedAdapter
import tracking.adTrackingLabel
import tracking.searchOrigin

class SearchFragment : Fragment(), JobSearchItemListener, JobSearchRetryListener {

    /**
     * Koin's sharedViewModel scopes this to the activity, so its state outlives this fragment's
     * view being destroyed and recreated.
     */
    val viewModel: SearchViewModel by sharedViewModel()

    /**
     * Holds the debounced text collection started in onResume. onPause cancels it and sets it to
     * null, so each resume starts exactly one new collector.
     */
    private var collectJob: Job? = null
    private var rankDialogHolder: AppDialogHolder? = null
    var adapter: SearchFeedAdapter? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! read in this class
     * assumes it runs between those two callbacks.
     */
    @JvmField
    var binding: FragmentSearchBinding? = null

    // Scroll position restored from and saved to the view model
    var scrollPosition: Int = 0

    /**
     * Registered in onViewCreated under "requestSortType". It does nothing when "sortTypeResult"
     * is missing or equals the current sort. A new sort first resets the saved scroll position to
     * 0, which the submitList callback then turns into a single jump to the top.
     */
    private val sortTypeResultListener: (String, Bundle) -> Unit = { _, bundle ->
        bundle.getString("sortTypeResult")?.let { sortType ->
            val searchViewModel = viewModel
            if (searchViewModel.sortType != sortType) {
                searchViewModel.sortType = sortType
                searchViewModel.scrollPosition = 0
                searchViewModel.safeLaunch(context = searchViewModel.ioDispatcher) {
                    searchViewModel.reloadResults(sortType)
                }
            }
        }
    }

    /**
     * Only records an ad impression for the given company id; nothing is opened here.
     */
    override fun onOpenCompany(companyId: String) {
        viewModel.trackSearchAdImpression(companyId)
    }

    override fun onDismiss() {
        viewModel.analytics.track(SearchEvent.Dismissed)
    }

    /**
     * Saves the search criteria; the error retry button in onViewCreated calls
     * reloadRequestListener instead.
     */
    override fun onRetry() {
        viewModel.saveSearchCriteria()
    }

    /**
     * Opens the sort bottom sheet with the current sort type, and the choice comes back through
     * sortTypeResultListener.
     */
    override fun onShareJob() {
        navController().navigate(
            SearchFragmentDirections.actionSearchFragmentToJobSortBottomSheet(
                viewModel.sortType
            )
        )
    }

    /**
     * The rank dialog goes onto the activity's fragment manager, so it is not tied to this
     * fragment's own child fragments.
     */
    override fun onSaveJob(selectedAdId: String) {
        viewModel.refreshSavedJobs(selectedAdId)
        RankAppDialog(2)
            .show(requireActivity().supportFragmentManager, "RankDialog")
    }

    override fun onOpenJob(selectedAdId: String) {
        val searchViewModel = viewModel
        // The ad's status becomes STATUS_SAVED when its id is in the filter state, and a saved one
        // unsaved since the search loaded is no more; otherwise it keeps its own status. If there
        // is no search result or no matching id, nothing is tracked and no navigation happens.
        val selectedAd = searchViewModel.searchResult?.let { result ->
            result.jobList.firstOrNull { it.jobId == selectedAdId }?.let { ad ->
                val savedAdIds = searchViewModel.getFilterState().value
                ad.copy(
                    status = if (savedAdIds?.contains(selectedAdId) == true) JobStatus.STATUS_SAVED
                    else if (ad.status == JobStatus.STATUS_SAVED) JobStatus.STATUS_UNSPECIFIED else ad.status
                )
            }
        }
        if (selectedAd != null) {
            // Both trackers receive the same title, location count, origin and label, each built
            // from the status-adjusted copy rather than the raw list entry.
            viewModel.analytics.track(
                JobEvent.Clicked(
                    selectedAd.title,
                    selectedAd.locations.size,
                    "search",
                    searchOrigin,
                    adTrackingLabel(selectedAd, viewModel.trackingContext)
                )
            )
            viewModel.adTracker.trackEvent(
                AdInteraction.clicked(
                    selectedAd.jobId,
                    selectedAd.companyName,
                    selectedAd.title,
                    selectedAd.locations.size,
                    searchOrigin,
                    adTrackingLabel(selectedAd, viewModel.trackingContext),
                    "search"
                )
            )
            // The detail graph receives the adjusted ad converted by toJobOffer, together with the
            // view model's lastSearchCursor.
            navController().navigate(
                SearchFragmentDirections.actionSearchFragmentToJobDetailNavGraph(
                    DetailedAdViewData.toJobOffer(selectedAd),
                    viewModel.lastSearchCursor
                )
            )
        }
    }

    /**
     * Lives only between onStart and onStop. onCreateMenu keeps the saved-jobs item so
     * updateSaveIcon can swap its icon, and onMenuClosed clears it, after which updateSaveIcon
     * changes nothing.
     */
    private val menuProvider = object : MenuProvider {
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            // Returning false for any other item leaves it to the remaining menu providers or the
            // activity.
            return if (menuItem.itemId == R.id.action_navigate_saved) {
                navController().navigate(
                    SearchFragmentDirections.actionSearchFragmentToSavedFragment(
                        "search"
                    )
                )
                true
            } else {
                false
            }
        }

        override fun onMenuClosed(menu: Menu) {
            savedMenuItem = null
        }

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.home_menu, menu)
            savedMenuItem = menu.findItem(R.id.action_navigate_saved)
            // Sets the icon from isConnected() as soon as the menu is inflated, rather than
            // waiting for the next profileSync callback.
            updateSaveIcon(viewModel.isConnected())
        }
    }
    private var savedMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared-element move transition gets transitionListener here, and onPause removes it
        // again.
        sharedElementEnterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(android.R.transition.move)
            ?.addListener(transitionListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Tied to viewLifecycleOwner, so the callback is dropped with the view and a recreated
        // view does not stack a second one.
        requireActivity().onBackPressedDispatcher.addCallback(this.viewLifecycleOwner) {
            // Nothing left to go back to: open the home screen through its deeplink
            if (!backNavigator().navigateBack()) {
                // The deeplink template's {became_shortlistable} placeholder is filled with
                // "false".
                navController().navigate(
                    Uri.parse(
                        requireContext().resources.getString(R.string.deeplink_to_home_with_shortlistable)
                            .replace("{became_shortlistable}", "false")
                    )
                )
            }
        }
        return inflater.inflate(R.layout.fragment_search, null, false).also {
            this.binding = FragmentSearchBinding.bind(it)
        }
    }

    /**
     * Releases the view-bound references before the superclass call, so nothing here keeps the
     * destroyed views reachable.
     */
    override fun onDestroyView() {
        rankDialogHolder = null
        adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        viewModel.profileSync.stop()
        viewModel.scrollPosition = scrollPosition
        // Cancelling closes the callbackFlow, whose awaitClose removes the text watcher from the
        // field.
        collectJob?.cancel()
        collectJob = null
        // Reads the raw field text, so a query typed in the last 300 ms, which the debounce has
        // not yet delivered, is still saved and restored by onResume.
        viewModel.searchQuery = binding!!.fgSearchEtHeader.text.toString()
        (sharedElementEnterTransition as? Transition)?.removeListener(transitionListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        setLoading(true)
        val searchField = binding!!.fgSearchEtHeader
        // Each edit is sent with trySend, and debounce(300L) passes a value on only after 300 ms
        // with no further edit. Typing "java" quickly therefore gives one
        // onSearchQueryChanged("java") call instead of four. The scope's Job is reachable only
        // through collectJob.
        collectJob = callbackFlow {
            val watcher = searchField.doAfterTextChanged { trySend(it.toString()) }
            awaitClose { searchField.removeTextChangedListener(watcher) }
        }
            .debounce(300L)
            .onEach { query -> viewModel.onSearchQueryChanged(query) }
            .launchIn(CoroutineScope(Dispatchers.Main + Job()))
        searchField.onFocusChangeListener = SearchFocusListener(this)
        binding!!.fgSearchIvSearchFilter.setOnClickListener(ActionClickListener(this, 8))
        // The view model's value wins when present. It is null once a list has been submitted, and
        // the fragment's own field is kept in that case.
        scrollPosition = viewModel.scrollPosition ?: scrollPosition
        viewModel.updateSearchParams()
        viewModel.searchQuery?.let { viewModel.searchQueryInput.setQuery(it) }
        val filterManager = viewModel.filterManager
        // Recomputes the filter state on every resume rather than keeping the last stored value.
        filterManager.filterState.value = filterManager.computeFilterState()
        updateSaveIcon(viewModel.isConnected())
        // profileSync runs only until onPause, and each value it reports goes to updateSaveIcon.
        viewModel.profileSync.start {
            updateSaveIcon(it)
        }
    }

    override fun onStart() {
        super.onStart()
        // Read on every start, so a change to the system clock format made while the fragment was
        // stopped is picked up.
        viewModel.is24HourFormat = DateFormat.is24HourFormat(requireContext())
        setTransparentStatusBar()
        (requireActivity() as MenuHost).addMenuProvider(menuProvider)
    }

    override fun onStop() {
        (requireActivity() as MenuHost).removeMenuProvider(menuProvider)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.defaultCriteriaLabel =
            requireContext().getString(R.string.beginning_search_criteria_picker_first_item_text)
        binding!!.fgSearchClContainer.setPadding(0, 0, 0, 0)
        resetActionBarNavigation()
        setupBackActionBar()
        setActionBarTitle(getString(R.string.bottom_navigation_search_item_title))
        ((activity as? AppCompatActivity)?.supportActionBar)?.elevation = 0f
        // The sort bottom sheet replies under this key; see sortTypeResultListener.
        setFragmentResultListener("requestSortType", sortTypeResultListener)

        adapter = SearchFeedAdapter(this, this)
        with(binding!!.fgSearchRv) {
            adapter = this@SearchFragment.adapter
            // With no item animator, submitted lists and saved-state changes redraw without
            // animation.
            itemAnimator = null
            // PREVENT_WHEN_EMPTY delays restoring the saved scroll state until the adapter has
            // items, so the restore is not used up on the empty list shown before the first
            // submitList.
            this@SearchFragment.adapter?.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            layoutManager = LinearLayoutManager(requireActivity())
            setOnTouchListener(SearchTouchListener(this@SearchFragment))
            addOnScrollListener(SearchPagingHelper(this@SearchFragment, layoutManager))
            addOnScrollListener(SearchScrollListener(this@SearchFragment))
        }

        // Observe LiveData
        viewModel.jobAdsLazy.value.observe(viewLifecycleOwner) { ads ->
            adapter?.submitList(ads) {
                // A position reset to 0 (a new sort) opens the list shown at its top, once
                if (viewModel.scrollPosition == 0) binding?.fgSearchRv?.scrollToPosition(0)
                // Cleared after every submit, so only the first list after a resume or a sort
                // change acts on the stored position, and later lists leave the user's place
                // alone.
                viewModel.scrollPosition = null
            }
        }

        viewModel.searchQueryLiveData.value.observe(viewLifecycleOwner) { query ->
            val searchField = binding!!.fgSearchEtHeader
            // Skips setText when the text already matches, because setText would fire the watcher
            // and send the same query through the debounce again.
            if (searchField.text.toString() != query) {
                searchField.setText(query)
            }
        }

        viewModel.getSuggestions().observe(viewLifecycleOwner) { suggestions ->
            adapter?.setSuggestions(suggestions)
        }

        viewModel.getFilterState().observe(viewLifecycleOwner) { savedAdIds ->
            adapter?.updateSavedAds(savedAdIds)
        }

        // A count of 0 hides the badge, and a count of 3 shows it with the text "3".
        viewModel.actionLazy.value.observe(viewLifecycleOwner) { filterCount ->
            binding!!.fgSearchIvSearchFilterBadge.text = filterCount.toString()
            binding!!.fgSearchIvSearchFilterBadge.isVisible = filterCount > 0
        }

        val errorBinding = binding!!
        // Hides only the error text at once; the searchFailed observer below sets both views again
        // from the reload's outcome.
        errorBinding.fgSearchErrorRetryBt.setOnClickListener {
            errorBinding.fgSearchTvError.visibility = View.GONE
            viewModel.reloadRequestListener()
        }
        viewModel.searchFailed.observe(viewLifecycleOwner) { failed ->
            errorBinding.fgSearchTvError.isVisible = failed
            errorBinding.fgSearchErrorRetryBt.isVisible = failed
        }
        // Receives the ad the job detail sends back on closing and drops that ad from the list, unless it was only viewed.
        getStateLiveData<DetailedAdItemFragment.AdItemCloseResult>("ON_AD_ITEM_DISMISSED_RESULT")?.observe(viewLifecycleOwner) { closed ->
            if (closed.event != DetailedAdItemFragment.AdItemEvent.Dismissed) viewModel.removeAd(closed.id)
        }
    }

    /**
     * Shows the filter button and its badge while the enter transition runs and hides both when it
     * ends; cancel, pause and resume change nothing. Its binding!! reads assume the transition
     * ends while the view exists.
     */
    private val transitionListener = object : Transition.TransitionListener {
        override fun onTransitionStart(transition: Transition) {
            binding!!.fgSearchIvSearchFilterBadge.visibility = View.VISIBLE
            binding!!.fgSearchIvSearchFilter.visibility = View.VISIBLE
        }

        override fun onTransitionEnd(transition: Transition) {
            binding!!.fgSearchIvSearchFilterBadge.visibility = View.GONE
            binding!!.fgSearchIvSearchFilter.visibility = View.GONE
        }

        override fun onTransitionCancel(transition: Transition) = Unit
        override fun onTransitionPause(transition: Transition) = Unit
        override fun onTransitionResume(transition: Transition) = Unit
    }

    /**
     * Does nothing without an attached context or before the menu is inflated. When connected it
     * uses ic_new_job_saved, otherwise ic_job_saved.
     */
    private fun updateSaveIcon(isConnected: Boolean) {
        context?.let { context ->
            savedMenuItem?.let { item ->
                val iconRes = if (isConnected) R.drawable.ic_new_job_saved else R.drawable.ic_job_saved
                item.icon = ContextCompat.getDrawable(context, iconRes)
            }
        }
    }

    companion object
}
