/*
 * Shows the home job feed and routes the user from it to search, job detail, shortlists and saved
 * jobs. Creation consumes the incoming navigation arguments once, runs the first matching deeplink
 * action and then replaces the arguments with a reduced copy. The view-model drives the list
 * through observers bound to the view lifecycle, while swipe, click, refresh and menu callbacks
 * send actions back to it. On stop, the fragment rebuilds the cached feed without the items
 * removed during the visit and stores the scroll position. The menu provider is registered in
 * onStart and removed in onStop, and the menu items it creates are kept in fields so icon updates
 * can reach them.
 */
package com.zenterel.home

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.PreferencesStore
import results.FragmentResultHandler
import callbacks.RefreshListener
import clicks.ClickHandler
import com.zenterel.analytics.events.ContentType
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.core.entities.job.DetailedAdViewData.ShortlistAnswerStatus
import com.zenterel.zenterel.R
import com.zenterel.sharedcomponents.AcceptNotificationsFragment
import com.zenterel.zenterel.databinding.FragmentHomeBinding
import dialogs.BottomSheetPartnershipDialogFragment
import app.rank.ui.RankAppDialog
import app.analytics3.AnalyticsEvent
import app.util.isNotNullOrEmpty
import app.feed.items.EndListItem
import app.feed.items.HomeFeed
import app.feed.items.HomeFeedAdapter
import app.feed.items.JobItem
import app.feed.items.JobItemListener
import app.feed.items.LoadingItem
import app.feed.items.Retryable
import app.feed.items.ShortListItem
import app.feed.items.SuggestionItem
import com.faltenreich.skeletonlayout.Skeleton as ListHelper
import app.home.HomeFragmentArgs
import app.home.HomeFragmentDirections
import app.home.HomeScrollListener
import app.home.HomeObserver as HomeStateObserver
import app.home.HomeViewModel
import app.deeplink2.SharedPrefsStore
import homefeed.ShortlistAnswerObserver
import app.home.ShortlistAutoLoader
import homefeed.SwipeHandler
import listeners.DetailObserver
import listeners.EventObserver
import listeners.ResultObserver
import listeners.ViewClickListener
import app.savedjob.ui.BaseBottomSheetDialog
import app.savedjob.ui.NoOpBackCallback
import observers.StateObserver
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import logging.Logger
import app.api.Result
import search.SearchViewModel
import swipe.SwipeCallback as SwipeActionMessages
import app.util2.resolveLocalizedString
import app.analytics.TrackContentInfo as ContentInfo
import app.analytics.TrackEvent as TrackingEvent
import tracking.promptAppUpdate
import app.ui.CustomSnackBar
import ui.Tooltip
import text.format.MessageNode
import extensions.currentBackStackName
import extensions.disableHomeAsUp
import app.util.AppHelpers
import extensions.getSavedStateHandleLiveData
import util.resolveColor
import extensions.setLoading
import extensions.setToolbarTitle
import extensions.setTransparentStatusBar

class HomeFragment : Fragment(), JobItemListener, Retryable {
    companion object {
        /**
         * Saved-state key whose live data is observed in onResume with a ResultObserver.
         */
        private const val DISMISS_KEY = "ON_AD_ITEM_DISMISSED_RESULT"
    }

    /**
     * View-bound references. They are non-null only between onCreateView or onViewCreated and
     * onDestroyView, which sets them back to null.
     */
    @JvmField
    var binding: FragmentHomeBinding? = null
    @JvmField
    var jobAdapter: HomeFeedAdapter? = null

    @JvmField
    var tooltip: Tooltip? = null

    val criteriaViewModel: SearchViewModel by sharedViewModel()
    val feedViewModel: HomeViewModel by sharedViewModel()

    /**
     * Written by code outside this file and copied into the view-model in onStop.
     */
    @JvmField
    var scrollPosition = 0
    /**
     * Chooses the "complete" or "missing_info" state in sendShortlistableEvent and is passed on to
     * the shortlistable graph.
     */
    @JvmField
    var profileComplete: Boolean = false
    /**
     * Assigned only in the shortlistAnswerUrl deeplink branch, so reading it after any other path
     * throws UninitializedPropertyAccessException.
     */
    lateinit var deeplinkUrl: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Written on every creation, so reaching this screen marks onboarding as skipped.
        PreferencesStore.sharedPreferences().edit().putBoolean("SKIP_ONBOARDING", true).apply()

        if (arguments?.getBoolean("updateAvailable") == true) {
            promptAppUpdate(requireActivity())
        }

        feedViewModel.trackFeedEvent()
        // Saved on the shared search view-model, so search screens that use it get the device
        // clock format and the localized first picker entry. If the string cannot be resolved, the
        // entry falls back to an empty string.
        criteriaViewModel.is24HourFormat = DateFormat.is24HourFormat(requireContext())
        criteriaViewModel.firstPickerItemText = requireContext()
            .resolveLocalizedString(MessageNode.StringNode(R.string.beginning_search_criteria_picker_first_item_text, null)).orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentBinding = FragmentHomeBinding.inflate(layoutInflater)
        binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onPause() {
        // Ends the listener registered in onResume, so the saved-jobs notifier never calls back
        // while the fragment is paused.
        feedViewModel.savedJobsNotifier.stopListening()

        super.onPause()
    }

    override fun onDestroyView() {
        // Menu items belong to the activity's menu, so they are dropped together with the view to
        // stop updateSavedIcon from touching stale items.
        savedMenuItem = null
        schoolMenuItem = null
        binding = null
        jobAdapter = null
        listHelper = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (activity as? BaseBottomSheetDialog)?.setupViews()
        // Sets the icon once from the current state before listening, because the listener may
        // only report later changes.
        updateSavedIcon(feedViewModel.savedJobsNotifier.hasNewSavedJobs())
        feedViewModel.savedJobsNotifier.listen { updateSavedIcon(it) }

        // The hasObservers check stops each resume from adding a second observer. runCatching
        // swallows any failure, such as a missing saved-state handle, so resuming goes on.
        runCatching {
            getSavedStateHandleLiveData<String>(DISMISS_KEY)
                ?.takeIf { !it.hasObservers() }
                ?.observe(viewLifecycleOwner, ResultObserver(this, 2))
        }

        setLoading(true)
        // Forces the menu to be rebuilt, which runs menuProvider.onCreateMenu again and refreshes
        // both the saved and school icons.
        requireActivity().invalidateOptionsMenu()

        // Navigation happens only when the permission still needs requesting and the prompt has
        // not been marked as displayed in preferences.
        if (AcceptNotificationsFragment.shouldRequestNotificationPermission(requireActivity()) &&
            !feedViewModel.preferences.sharedPreferences().getBoolean("DISPLAYED_NOTIFICATION_PERMISSION", false)
        ) {
            AppHelpers.getSharedViewModel(this).navigateWithDirections(HomeFragmentDirections.actionHomeFragmentToAcceptNotificationsFragment())
        }
    }

    fun updateSavedIcon(hasSavedJobs: Boolean) {
        // Returns early when the fragment is detached. It does nothing while the menu has not yet
        // been created and savedMenuItem is still null.
        val context = context ?: return
        savedMenuItem?.icon = ContextCompat.getDrawable(
            context,
            if (hasSavedJobs) R.drawable.ic_new_job_saved else R.drawable.ic_job_saved
        )
    }

    override fun onStart() {
        super.onStart()
        // Removing before adding keeps exactly one registration, including the one made in
        // onViewCreated, which this call replaces.
        requireActivity().removeMenuProvider(menuProvider)
        requireActivity().addMenuProvider(menuProvider)
        setTransparentStatusBar()
    }

    override fun onStop() {
        requireActivity().removeMenuProvider(menuProvider)
        super.onStop()
        dismissTooltip()
        // Rebuild the feed without the items removed from it
        val feedState = feedViewModel.feed.value
        if (feedState is Result.Success) {
            // Works on a copy of the cached feed. The result is published as a new Success, and
            // removedFeedItems is cleared so the same removals are not applied twice.
            val feedList = feedState.data.homeItems.toMutableList()
            feedList.removeAll(feedViewModel.removedFeedItems)

            // With no job left, the loading item is replaced by the end of the list
            if (feedList.none { it is JobItem } && feedList.contains(LoadingItem)) {
                feedList[feedList.size - 1] = EndListItem
            }

            // Keep the suggestion header in line with the shortlists left in the feed
            val fromRecruitersList = feedList.filterIsInstance<SuggestionItem.FromRecruiters>()
            val currentSuggestionItems = fromRecruitersList.firstOrNull()
            if (currentSuggestionItems != null) {
                val listShortLits = feedList.filterIsInstance<ShortListItem>()
                val currentShortlistItems = listShortLits.size

                // Example: a FromRecruiters(3) header with two ShortListItems left makes the first
                // element be replaced by FromRecruiters(2). With none left, the first element is
                // removed and the first Suggested item is swapped, at the same index, for
                // Suggested(false).
                if (currentShortlistItems != currentSuggestionItems.count) {
                    feedList.removeAt(0)
                    if (currentShortlistItems > 0) {
                        feedList.add(0, SuggestionItem.FromRecruiters(currentShortlistItems))
                    } else {
                        val suggestedItemList = feedList.filterIsInstance<SuggestionItem.Suggested>()
                        val lastSuggestItem = suggestedItemList.firstOrNull()
                        if (lastSuggestItem != null) {
                            val index = feedList.indexOf(lastSuggestItem)
                            feedList.remove(lastSuggestItem)
                            feedList.add(index, SuggestionItem.Suggested(false))
                        }
                    }
                }
            }
            feedViewModel.feed.value = Result.Success(HomeFeed(feedList, feedState.data.nextPageToken))
            feedViewModel.removedFeedItems.clear()
        }
        // Copied on every stop, including when the feed is not a Success, so the view-model always
        // holds the last known scroll offset.
        feedViewModel.scrollPosition = scrollPosition
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This registration is removed and added again in onStart, so the provider stays
        // registered once.
        requireActivity().addMenuProvider(menuProvider)
        val currentBackStackName = currentBackStackName()
        val startIndex = currentBackStackName?.indexOf("-") ?: 0
        val endIndex = currentBackStackName?.length ?: 0
        context?.let {
            feedViewModel.userProfile.value.observe(viewLifecycleOwner, HomeStateObserver(this, 1))
        }

        // Installs a back callback bound to the view lifecycle, so the back press is delivered to
        // it instead of to the default handling.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, NoOpBackCallback())

        val fragmentBinding = binding!!
        fragmentBinding.fgSearchEtHeader.setOnClickListener(ViewClickListener(this, 2))

        fragmentBinding.fgSearchCdHeader.setPadding(0, 0, 0, 0)

        disableHomeAsUp()
        setToolbarTitle(getString(R.string.bottom_navigation_jobs_item_title))

        (activity as? AppCompatActivity)?.supportActionBar?.elevation = 0f
        // Starts the feed load before any deeplink handling, so the feed and a deeplink target are
        // requested together.
        feedViewModel.loadFeed()

        // Remains NONE unless the shortlistAnswerUrl branch maps a status from its URL. The
        // openShortlistId branch therefore observes with NONE.
        var shortlistAnswerStatus = ShortlistAnswerStatus.NONE
        val deeplinkParams = getDeeplinkParams()
        // Null when the fragment has no arguments. Assigning it below then leaves the fragment
        // without arguments.
        val bundle: Bundle? = deeplinkParams?.let {
            Bundle().apply {
                putString("became_shortlistable", it.becameShortlistable)
                putString("redirect_to_search", it.redirectToSearch)
                putString("has_exp", it.hasExp)
                putBoolean("updateAvailable", it.updateAvailable)
                putString("openShortlistId", it.openShortlistId)
                putString("openJobId", it.openJobId)
                putString("jobUrl", it.jobUrl)
                putString("shortlistAnswerUrl", it.shortlistAnswerUrl)

                // The one-shot deeplink parameters are not kept in the new arguments
                remove("openJobId")
                remove("jobUrl")
                remove("shortlistAnswerUrl")
                remove("openShortlistId")
                remove("redirect_to_search")
            }
        }

        // Only the first matching deeplink runs, in the order search redirect, shortlist id, job
        // id, shortlist answer URL, job URL. String?.toBoolean is true only for a non-null "true"
        // in any letter case.
        if (deeplinkParams?.redirectToSearch.toBoolean()) {
            navigateToSearch()
        } else if (deeplinkParams?.openShortlistId.isNotNullOrEmpty()) {
            observeShortlistAnswer(shortlistAnswerStatus)
            // The observer is attached before the load starts, so it receives the result that the
            // load produces.
            feedViewModel.loadShortlistDetailed(deeplinkParams!!.openShortlistId!!)
        } else if (deeplinkParams?.openJobId.isNotNullOrEmpty()) {
            feedViewModel.jobAdDetail.value.observe(viewLifecycleOwner, HomeStateObserver(this, 0))
            feedViewModel.loadJobAdById(deeplinkParams!!.openJobId!!)
        } else if (deeplinkParams?.shortlistAnswerUrl.isNotNullOrEmpty()) {
            deeplinkUrl = deeplinkParams!!.shortlistAnswerUrl!!

            val uri = Uri.parse(deeplinkUrl)
            // Example: "...?token=abc&status=OFFER_REJECTED" loads shortlist "abc" with REJECTED.
            // A missing token loads with an empty string, and any other or missing status gives
            // NONE.
            val token: String = uri.getQueryParameter("token") ?: ""
            val status = uri.getQueryParameter("status")
            shortlistAnswerStatus = when (status) {
                "OFFER_ACCEPTED" -> ShortlistAnswerStatus.ACCEPTED
                "OFFER_REJECTED" -> ShortlistAnswerStatus.REJECTED
                else -> ShortlistAnswerStatus.NONE
            }
            observeShortlistAnswer(shortlistAnswerStatus)
            feedViewModel.loadShortlistDetailed(token)
        } else if (deeplinkParams?.jobUrl.isNotNullOrEmpty()) {
            feedViewModel.jobAdDetail.value.observe(viewLifecycleOwner, DetailObserver(this, 2))
            feedViewModel.loadJobAdFromUrl(deeplinkParams!!.jobUrl!!)
        }

        // Replacing the arguments with the reduced bundle keeps a recreated view from running the
        // same deeplink again. Only the has_exp, became_shortlistable and updateAvailable values
        // are carried over.
        arguments?.clear()
        arguments = bundle

        val feedAdapter = HomeFeedAdapter(
            jobActionListener = this,
            lockedFeedListener = this,
            school = feedViewModel.school,
            savedStateEnabled = false
        )
        jobAdapter = feedAdapter

        val swipeMessages = SwipeActionMessages(feedAdapter, requireContext(), SwipeHandler(this))
        val itemTouchHelper = ItemTouchHelper(swipeMessages)

        fragmentBinding.fgHomeJobRv.apply {
            adapter = feedAdapter
            // The adapter waits until it has items before restoring the list's saved scroll state.
            // This keeps an empty list from using up the restored position before the feed
            // arrives.
            feedAdapter.stateRestorationPolicy =
                RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            layoutManager = LinearLayoutManager(requireActivity())
            // Two scroll listeners receive every scroll of the job list.
            addOnScrollListener(
                ShortlistAutoLoader(
                    adapter = feedAdapter,
                    homeFragment = this@HomeFragment,
                    layoutManager = layoutManager
                )
            )
            addOnScrollListener(HomeScrollListener(this@HomeFragment))
        }
        // Attaches the swipe callback built above, so item swipes on the job list are handled by
        // SwipeActionMessages with a SwipeHandler for this fragment.
        itemTouchHelper.attachToRecyclerView(fragmentBinding.fgHomeJobRv)
        fragmentBinding.fgHomeJobErrorRetryBt.setOnClickListener(ClickHandler(this, 2))
        // Set up pull-to-refresh and its style
        fragmentBinding.fgHomeSwipeRefreshLayout.apply {
            // The spinner background takes the theme's colorPrimary attribute, and the arrow is
            // drawn in white on top of it.
            setProgressBackgroundColorSchemeColor(context.resolveColor(androidx.appcompat.R.attr.colorPrimary))
            setColorSchemeColors(Color.WHITE)
            setOnRefreshListener(RefreshListener(this@HomeFragment))
        }

        feedViewModel.loadingState.value.observe(viewLifecycleOwner, StateObserver(this, 1))

        feedViewModel.feedEvents.value.observe(viewLifecycleOwner, EventObserver(this, 3))

        // The listener is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and registered again with the next view.
        parentFragmentManager.setFragmentResultListener(
            "SHORTLISTABLE_CLICK_KEY",
            viewLifecycleOwner,
            FragmentResultHandler(this, 2)
        )
    }

    override fun onViewAttached(view: View) {
    }

    // Swipe to save
    override fun onCompanyClick(selectedJobId: String) {
        // Saves the job with the flag set to true. A rank-app dialog follows every save, whether
        // or not the snackbar is shown.
        feedViewModel.saveJobAd(selectedJobId, true)
        // Show snackbar first time
        val prefs = SharedPrefsStore
        // The flag reads true until it is first written, and it is cleared before the snackbar
        // shows. The onboarding snackbar therefore appears at most once while that preference
        // persists.
        val isFirstTime = prefs.prefs.getBoolean("SNACK_BAR_SWIPE_SAVE_KEY", true)
        if (isFirstTime) {
            prefs.prefs.edit().putBoolean("SNACK_BAR_SWIPE_SAVE_KEY", false).apply()
        }
        if (isFirstTime) {
            binding!!.apply {
                CustomSnackBar(
                    view = fgHomeClContainer,
                    message = getString(R.string.home_save_job_offer_onboarding_title),
                    length = 5000,
                    anchorView = null,
                    bgColor = com.google.android.material.R.attr.colorErrorContainer,
                    iconId = R.drawable.ic_heart_white
                )?.show()
            }
        }
        RankAppDialog(2).show(requireActivity().supportFragmentManager, "RankDialog")
    }

    // Swipe to dismiss
    override fun onLocationClick(selectedJobId: String) {
        // The ad is saved with the flag false and then removed from both the adapter and the
        // view-model, so the visible list and the cached feed agree.
        feedViewModel.saveJobAd(selectedJobId, false)
        // Remove the job ad from the list and from the feed
        jobAdapter?.removeJobAd(selectedJobId)
        feedViewModel.removeJobAd(selectedJobId)
        RankAppDialog(2).show(requireActivity().supportFragmentManager, "RankDialog")
    }

    fun dismissTooltip() {
        tooltip?.dismiss()
        // Cleared after dismissing, so a later call does nothing until a new tooltip is assigned.
        tooltip = null
    }

    fun navigateToSearch() {
        // Shares searchContainer as the "search_section" transition element with the search
        // screen.
        val extras = FragmentNavigatorExtras(
            binding!!.searchContainer to "search_section"
        )
        // The algolia_search feature flag chooses which search destination is used.
        val configurationAction = if (feedViewModel.featureFlags.isEnabled("algolia_search")) {
            HomeFragmentDirections.actionHomeFragmentToAlgoliaSearchFragment()
        } else {
            HomeFragmentDirections.actionHomeFragmentToSearchFragment()
        }
        val navigator = AppHelpers.getSharedViewModel(this)

        runCatching {
            val fromFragmentId = navigator.destinationViewModel.getCurrentDestinationId()
            val targetFragmentId = navigator.navController.currentDestination?.id

            // Navigation runs when no destination has been recorded yet, in which case the current
            // one is recorded first, or when the recorded one matches the current destination. In
            // any other case nothing happens.
            if (fromFragmentId == null) {
                navigator.destinationViewModel.setCurrentDestinationId(targetFragmentId)
                navigator.navController.navigate(configurationAction, extras)
            } else if (fromFragmentId == targetFragmentId) {
                navigator.navController.navigate(configurationAction, extras)
            }
        }.exceptionOrNull()?.let { t ->
            Logger.error(t)
            navigator.navigateToUri(Uri.parse("app://ShortListFragment"))
        }
    }

    fun observeShortlistAnswer(status: ShortlistAnswerStatus) {
        // Each call adds a new observer on the view lifecycle, carrying the status given by the
        // deeplink branch.
        feedViewModel.shortlistAnswer.value.observe(viewLifecycleOwner, ShortlistAnswerObserver(this, status, 0))
    }

    /**
     * Uses argument 3, where the swipe handlers in this file use 2.
     */
    fun showRankDialog() {
        RankAppDialog(3).show(requireActivity().supportFragmentManager, "RankDialog")
    }

    /**
     * Created with the fragment and reused across views, so its callbacks reach the current fields
     * and view-model through the fragment.
     */
    val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.home_menu, menu)
            savedMenuItem = menu.findItem(R.id.action_navigate_saved)
            updateSavedIcon(feedViewModel.savedJobsNotifier.hasNewSavedJobs())
            schoolMenuItem = menu.findItem(R.id.action_cc_school)?.apply {
                icon = feedViewModel.schoolLogoDrawable()
                // The title is cleared so the item shows only the school logo.
                title = ""
                setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.action_cc_school -> {
                    // The dialog is only shown when the school has a logo
                    val profileState = feedViewModel.userProfile.value.value
                    // The dialog needs a loaded profile, a non-empty logo URL and a logo drawable.
                    // Otherwise the click is consumed and nothing is shown.
                    if (profileState is Result.Success) {
                        val logoUrl = profileState.data.school.logoUrl
                        if (logoUrl.isNotNullOrEmpty() && feedViewModel.schoolLogoDrawable() != null) {
                            val schoolName = profileState.data.school.name
                            val bundle = Bundle().apply {
                                putString("schoolName", schoolName)
                                putString("logoUri", logoUrl)
                            }
                            val partnershipDialogFragment = BottomSheetPartnershipDialogFragment().apply {
                                arguments = bundle
                            }
                            partnershipDialogFragment.show(
                                requireActivity().supportFragmentManager,
                                "BottomSheetPartnershipDialogFragment"
                            )
                        }
                    }
                }
                R.id.action_navigate_saved ->
                    AppHelpers.getSharedViewModel(this@HomeFragment).navigateWithDirections(
                        HomeFragmentDirections.actionHomeFragmentToSavedFragment("feed")
                    )
                else -> return false
            }
            return true
        }

        override fun onMenuClosed(menu: Menu) {
            // Items stay bound to the menu on close, so icon updates keep reaching them.
            schoolMenuItem = menu.findItem(R.id.action_cc_school)
            savedMenuItem = menu.findItem(R.id.action_navigate_saved)
        }
    }

    var savedMenuItem: MenuItem? = null
    var schoolMenuItem: MenuItem? = null

    fun sendShortlistableEvent() {
        // The profileComplete field gives the state label that is tracked and the flag that is
        // passed to the shortlistable graph.
        val state = if (profileComplete) "complete" else "missing_info"
        feedViewModel.eventTracker.trackScreen(
            "became_shortlistable",
            state,
            ContentInfo(contentType = ContentType.Profiles)
        )

        AppHelpers.getSharedViewModel(this).navigateWithDirections(
            HomeFragmentDirections.actionHomeFragmentToShortlistableNavGraph(
                profileComplete
            )
        )
    }

    @JvmField
    var listHelper: ListHelper? = null

    // JobItemListener implementation
    override fun onJobClick(selectedAdId: String) {
        // A job ad wins when an id matches both a job ad and a shortlist. When neither matches,
        // the click does nothing and the tooltip stays.
        val adToDetail = feedViewModel.findJobAdById(selectedAdId)
        val shortListToDetail =
            feedViewModel.feedResult?.shortlists?.find { it.id == selectedAdId }

        val adViewData = when {
            adToDetail != null -> DetailedAdViewData.toJobOffer(adToDetail)
            shortListToDetail != null -> DetailedAdViewData.toShortlist(
                shortListToDetail
            )
            else -> null
        }

        adViewData?.let {
            AppHelpers.getSharedViewModel(this).navigateWithDirections(
                HomeFragmentDirections.actionToJobDetail(
                    adViewData,
                    feedViewModel.getSchoolUuid()
                )
            )
            dismissTooltip()

            // The click analytics event is sent only for job ads, not for shortlists.
            adToDetail?.let {
                feedViewModel.sendAnalyticsJobClick(it)
            }
        }
    }

    override fun onShareClick(selectedAdId: String) {
        feedViewModel.onJobItemShared(selectedAdId)
    }

    override fun retry() {
        feedViewModel.analytics.track(AnalyticsEvent.FeedLockedSearchCriteria())
        feedViewModel.eventTracker.trackEvent(TrackingEvent("feed_locked_search_criteria_click", "feed"))
        // Example: the "{screenOrigin}" placeholder in the deeplink template becomes "feed_locked"
        // before the URI is opened. The match is case-sensitive.
        val redirection = resources.getString(R.string.deeplink_to_job_criteria)
            .replace("{screenOrigin}", "feed_locked", false)
        AppHelpers.getSharedViewModel(this).navigateToUri(Uri.parse(redirection))
    }

    override fun onTagClick(selectedAdId: String) {
        // Unlike onLocationClick, this only calls dismissJobAd and does not remove the item from
        // the adapter here.
        feedViewModel.dismissJobAd(selectedAdId)
        // Show snackbar first time swipe to delete
        val prefs = SharedPrefsStore
        // Uses its own preference key, so the delete onboarding snackbar shows once, separately
        // from the save one.
        val isFirstTime = prefs.prefs.getBoolean("SNACK_BAR_SWIPE_DELETE_KEY", true)
        if (isFirstTime) {
            prefs.prefs.edit().putBoolean("SNACK_BAR_SWIPE_DELETE_KEY", false).apply()
        }
        if (isFirstTime) {
            binding!!.apply {
                CustomSnackBar(
                    view = fgHomeClContainer,
                    message = getString(R.string.home_delete_job_offer_onboarding_title),
                    length = 5000,
                    anchorView = null,
                    iconId = R.drawable.ic_cancel_cross_white
                )?.show()
            }
        }
    }

    // Retryable implementation
    override fun onRetry() {
        // Retrying calls loadAdFeed, while onLoadMore calls loadFeed.
        feedViewModel.loadAdFeed()
    }

    override fun onLoadMore() {
        feedViewModel.loadFeed()
    }

    override fun onApplyClick(selectedJobId: String) {
    }

    fun getDeeplinkParams(): HomeFragmentArgs? {
        // Builds the Safe Args object from the current arguments. It returns null when the
        // fragment has none, which makes every deeplink check in onViewCreated false.
        return arguments?.let { HomeFragmentArgs.fromBundle(it) }
    }
}
