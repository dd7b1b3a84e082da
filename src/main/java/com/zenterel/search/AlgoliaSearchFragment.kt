/*
 * Shows a job search feed: it inflates the layout, attaches a SearchFeedAdapter to the
 * RecyclerView, and observes the view model's search responses, paginator flow, profile,
 * suggestions, save results and saved job ids. The adapter calls back into this fragment through
 * the listener interfaces, and those calls go to the view model or to navigation through the
 * shared view model. The toolbar menu is added in onStart and removed in onStop. The connectivity
 * listener is set in onResume and cleared in onPause, and both paths refresh the saved icon.
 * binding and adapter exist only from view creation until onDestroyView.
 */
package com.zenterel.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics3.AppEvent2 as AppEvent
import com.algolia.instantsearch.ConnectionHandler
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import user.profile.clearListener
import user.profile.setListener
import com.zenterel.zenterel.databinding.AlgoliaSearchBinding as SearchBinding
import app.jobsearch.view.JobSearchItemListener
import app.jobsearch.view.JobSearchRetryListener
import app.rank.ui.RankAppDialog
import app.search.getJobAdDetailed
import app.search.SearchFeedAdapter
import app.search.SearchNavActions
import app.search.SearchResponseHandler
import app.search.HitToJobSearchItemMapper
import search.SearchViewModel
import search.sort.SortOption
import app.util.AppHelpers
import com.zenterel.zenterel.R

class AlgoliaSearchFragment : Fragment(), JobSearchItemListener, JobSearchRetryListener {

    companion object

    /**
     * The lazy delegate uses no locking, so it must only be read from the main thread.
     * ViewModelResolver gets the view model through an owner built from the hosting activity, so
     * it is scoped to the activity and outlives this fragment's view.
     */
    val viewModel: SearchViewModel by lazy(LazyThreadSafetyMode.NONE, ViewModelResolver(this, ViewModelStoreProvider(this)))
    /**
     * Created in onViewCreated and set to null in onDestroyView, so every use goes through a safe
     * call.
     */
    var adapter: SearchFeedAdapter? = null

    val connections = ConnectionHandler()

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses below rely on that order.
     */
    var binding: SearchBinding? = null

    /**
     * Holds the menu item so connectivity changes can swap its icon; while it is null,
     * updateSaveIcon changes nothing.
     */
    private var saveMenuItem: MenuItem? = null

    /** Listen to sort type change from the JobSortBottomSheet */
    private val sortListener = { _: String, bundle: Bundle ->
        val sortType = bundle.getString("sortTypeResult")
        if (sortType != null) {
            // A null result is ignored. "time" selects MostRecentSort, and any other string, such
            // as "relevance", selects RelevantSort.
            viewModel.sortOrder = sortType
            adapter?.let {
                it.loadState = if (sortType == "time") {
                    SortOption.MostRecentSort(true)
                } else
                    SortOption.RelevantSort(true)
                // Only the first row is rebound to show the new load state.
                it.notifyItemChanged(0)
            }
        }
    }

    private val menuHandler = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.home_menu, menu)
            saveMenuItem = menu.findItem(R.id.action_navigate_saved)
            // The first icon comes from the current connectivity; later changes arrive through the
            // profile listener.
            updateSaveIcon(viewModel.isConnected())
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                R.id.action_navigate_saved -> {
                    AppHelpers.getSharedViewModel(this@AlgoliaSearchFragment)
                        .navigateWithDirections(SearchNavActions.SavedFragmentAction("search"))
                    // Returning true consumes the click, and returning false lets other menu
                    // providers handle their items.
                    true
                }
                else -> false
            }
        }

        override fun onMenuClosed(menu: Menu) {
            // Drops the reference so later icon updates do not touch a closed menu.
            saveMenuItem = null
        }
    }

    /**
     * Opens the sort bottom sheet with the current order; the chosen type comes back to
     * sortListener under "requestSortType".
     */
    override fun onShareJob() {
        AppHelpers.getSharedViewModel(this).navigateWithDirections(
            SearchNavActions.JobSortBottomSheetAction(viewModel.sortOrder)
        )
    }

    /** Update the saved icon in the menu depending on the connectivity */
    private fun updateSaveIcon(isConnected: Boolean) {
        // With no context, as after detach, the icon is left unchanged.
        context?.let { context ->
            saveMenuItem?.icon = ContextCompat.getDrawable(
                context,
                if (isConnected) R.drawable.ic_new_job_saved else R.drawable.ic_job_saved
            )
        }
    }

    override fun onOpenJob(selectedAdId: String) {
        viewModel.launchJob(jobTitle = viewModel.getJobAdDetailedJobName) {
            viewModel.getJobAdDetailed(selectedAdId)
        }
    }

    override fun onSaveJob(selectedAdId: String) {
        // The rate-app sheet counts the saves that went through, not the unsaves
        viewModel.onSaveItemClicked(selectedAdId) {
            // The callback runs only for saves, which the rate-app sheet counts. isAdded guards
            // requireActivity, which throws once the fragment is detached.
            val bottomSheet = RankAppDialog(2)
            if (isAdded) bottomSheet.show(requireActivity().supportFragmentManager, "RankDialog")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View {
        // Inflated with no parent and not attached, so the fragment manager adds the root view
        // itself.
        val view = inflater.inflate(R.layout.algolia_search, null, false)

        binding = SearchBinding.bind(view)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Connections are cleared before the view references are dropped.
        connections.clear()
        adapter = null
        binding = null
    }

    override fun onPause() {
        // Cleared before super so no icon update reaches a paused fragment.
        viewModel.profileRepository.clearListener()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AppHelpers.setLoading(fragment = this, isLoading = true)
        viewModel.getProfile()

        // set search query
        val query = viewModel.searchQuery
        // The saved query is pushed back into the live data only when one exists.
        query?.let { viewModel.searchQueryLiveData.value = it }

        val searchRepository = viewModel.searchRepository
        // The filter state is re-read from the repository on every resume, so changes made on
        // other screens show up here.
        viewModel.filterStateLiveData.value = searchRepository.getSearchState()
        // The hearts show the jobs saved before, on this screen or on another one
        viewModel.launchJob(jobTitle = "savedJobIds") {
            searchRepository.getSavedJobs()
            searchRepository.savedJobIds.value = searchRepository.getSavedJobIds()
        }

        updateSaveIcon(viewModel.isConnected())
        // Registered after the first icon update; onPause removes it.
        viewModel.profileRepository.setListener { isConnected ->
            updateSaveIcon(isConnected)
        }
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as MenuHost).addMenuProvider(menuHandler)
    }

    override fun onStop() {
        (requireActivity() as MenuHost).removeMenuProvider(menuHandler)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key must match the one the sort sheet sets its result under.
        setFragmentResultListener("requestSortType", sortListener)

        // Set up toolbar
        AppHelpers.resetActionBarNavigation(this)
        AppHelpers.setupBackActionBar(this)
        val title = getString(R.string.bottom_navigation_search_item_title)
        AppHelpers.setActionBarTitle(this, title)

        adapter = SearchFeedAdapter(this, this)

        // For each non-empty response, records one impression per hit, using an empty id when
        // objectID is null.
        viewModel.searcher.response.asLiveData()
            .observe(viewLifecycleOwner) { search ->
                search?.hits?.takeIf { it.isNotEmpty() }?.let { jobAds ->
                    jobAds.forEach { viewModel.trackSearchAdImpression(HitToJobSearchItemMapper(it).objectID.orEmpty()) }
                }
            }

        // Safe only because onCreateView has already set binding.
        val fgSearchRv = binding!!.fgSearchRv

        fgSearchRv.adapter = adapter
        fgSearchRv.layoutManager = LinearLayoutManager(requireActivity())

        /**
         * Obtain profile
         */
        viewModel.profile.observe(viewLifecycleOwner, DispatchingObserver2(this, 14))

        viewModel.paginator.flow.asLiveData().observe(viewLifecycleOwner, DispatchObserver(this, 14))

        // A second observer on the same response stream, separate from the impression tracking
        // above.
        viewModel.searcher.response.asLiveData().observe(viewLifecycleOwner, Observer(SearchResponseHandler(this)))

        // An empty suggestion list is skipped, so the previous suggestions stay shown.
        viewModel.getLiveData().observe(viewLifecycleOwner) { suggestions ->
            suggestions.takeIf { it.isNotEmpty() }?.let { suggestions ->
                adapter?.updateSuggestions(suggestions)
            }
        }

        viewModel.saveResult.observe(viewLifecycleOwner, ObserverDispatcher(this, 17))

        // The saved ids are the cards' hearts
        viewModel.searchRepository.savedJobIds.asLiveData().observe(viewLifecycleOwner) { ids ->
            adapter?.tags = ids.toList()
            // Every card's heart may change, so the whole list is rebound.
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onDismiss() {
        viewModel.analytics.track(
            AppEvent.SaveSearchCriteriaDisplayEvent
        )
    }

    override fun onRetry() {
        // The outcome of the retry arrives through the view model's search state.
        viewModel.saveSearchCriteria()
    }

    override fun onOpenCompany(selectedCompanyId: String) {
        // Company clicks only record an impression, with the company id as the key.
        viewModel.trackSearchAdImpression(selectedCompanyId)
    }
}
