/*
 * Shows the user's saved jobs in a list under a collapsing toolbar, with a profile icon that
 * reflects whether the profile is complete, a career-center school item and, while third-party
 * consent is unanswered, a consent banner. onViewCreated loads data and wires the adapter, scroll
 * and click listeners and view-model observers. onPrepareOptionsMenu, re-run through onResume,
 * keeps the toolbar menu in step with the profile. Selecting a job removes it from the view model
 * and the adapter, and clicking an ad opens a teaser sheet and sends analytics.
 */
package com.zenterel.home.job

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import banner.ConsentBanner

import base.ThirdPartyConsent
import base.launch

import com.zenterel.analytics.entities.ContentOwnerType
import com.zenterel.analytics.entities.ContentType
import com.zenterel.zenterel.R

import content.AnalyticsContent

import databinding.FragmentSavedJobsBinding

import events.AnalyticsEvent

import jobdetails.JobAdDetails
import jobdetails.JobTeaserBottomSheetDialogFragment
import jobdetails.jobDetailsScreen

import com.zenterel.home.job.JobListener
import joblist.OnBoardingDirections

import main.BackNavigationHost

import menu.ToolbarMenuClickListener

import model.resolveText
import model.textArg

import navigation.BottomNavigation

import profile.UserProfile

import savedjobs.ConsentGoToProfileCallback
import savedjobs.ConsentOkCallback
import savedjobs.ConsentTrustScoreCallback
import savedjobs.SavedJobsClickListener
import savedjobs.SavedJobsObserver
import savedjobs.SavedJobsScrollListener
import savedjobs.SavedJobsViewModel

import shared.AdItemDismissedListener
import shared.BannerAction
import shared.BottomSheetPartnershipDialogFragment
import shared.analyticsSender
import shared.findNavigator
import shared.setBottomNavigationVisible
import shared.setupWindow
import shared.trackScreenStart

import state.ViewState

import text.TextSpec

import tracking.ScreenTracker

import useractions.UserActions

import utils.hasValue
import utils.isProfileComplete

class SavedJobsFragment : Fragment(), JobListener {

    /**
     * Built on first access with no locking, so it must only be touched from the main thread; the
     * resolver returns Any, hence the cast in viewModel.
     */
    private val viewModelLazy = lazy(
        LazyThreadSafetyMode.NONE,
        ViewModelResolver(this, null, ViewModelStoreFactory(this), null)
    )
    private val viewModel: SavedJobsViewModel get() = viewModelLazy.value as SavedJobsViewModel
    private var _binding: FragmentSavedJobsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var savedJobsAdapter: OnBoardingDirections? = null
    private var consentBanner: ConsentBanner? = null
    private var bottomNavigation: BottomNavigation? = null
    /**
     * Kept from the toolbar menu in onPrepareOptionsMenu so updateProfileMenuIcon can change its
     * icon later; stays null until the menu has been prepared.
     */
    private var profileMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupWindow()
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSavedJobsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_go_to_profile -> {
                // consentBanner is null unless the banner was created in onViewCreated, so this
                // call is skipped in that case.
                consentBanner?.b(3)
                findNavigator().m(Uri.parse(resources.getString(R.string.deeplink_to_profile)))
                true
            }
            R.id.action_cc_school -> {
                val logoUrl = viewModel.getUserProfile().value?.school?.logoUrl
                // The partnership sheet opens only when the profile's school has a logo URL; the
                // click is still consumed (returns true) when nothing opens.
                if (hasValue(logoUrl)) {
                    val schoolName = viewModel.getUserProfile().value?.school?.name
                    BottomSheetPartnershipDialogFragment(schoolName!!, logoUrl!!).W(
                        requireActivity().supportFragmentManager,
                        "BottomSheetPartnershipDialogFragment"
                    )
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called with a non-null profile; does nothing while profileMenuItem is still null.
     */
    private fun updateProfileMenuIcon(it: UserProfile) {
        if (isProfileComplete(it))
            profileMenuItem?.setIcon(R.drawable.ic_avatar)
        else
            profileMenuItem?.setIcon(R.drawable.ic_avatar_uncomplete)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val toolbar = view?.findViewById<Toolbar>(R.id.toolbar)
        // Works on the toolbar's own menu rather than the menu argument, and needs the view to
        // exist, because the toolbar is looked up through view.
        toolbar!!.menu.apply {
            profileMenuItem = findItem(R.id.action_go_to_profile)
            viewModel.getUserProfile().value?.let { updateProfileMenuIcon(it) }

            findItem(R.id.action_cc_school).apply {
                // The title is cleared, so the item shows only the school icon supplied by the
                // career center.
                setIcon(viewModel.careerCenter.schoolIcon())
                title = ""
            }
        }

        view?.findViewById<Toolbar>(R.id.toolbar)!!.setOnMenuItemClickListener(
            ToolbarMenuClickListener(this)
        )
    }

    override fun onResume() {
        // Invalidating before super forces onPrepareOptionsMenu to run again, so icons reflect any
        // profile change made while the screen was away.
        requireActivity().invalidateOptionsMenu()
        viewModel.careerCenter.setBadgeVisible(false)
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        trackScreenStart()
    }

    private fun Fragment.previousFragmentState() {
        // With an empty back stack the previous screen is recorded as an empty string.
        if (parentFragmentManager.backStackEntryCount == 0) {
            ScreenTracker.previousScreen = ""
            return
        }
        val backEntry = parentFragmentManager.getBackStackEntryAt(
            parentFragmentManager.backStackEntryCount - 1
        )
        val name = backEntry.name
        // Keeps the part of the entry name that starts at the first '-'
        ScreenTracker.previousScreen =
            if (name == null || !name.contains("-")) "" else name.substring(name.indexOf("-") until name.length)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        previousFragmentState()

        // Tied to the view lifecycle, so it is removed with the view; if the activity is not a
        // BackNavigationHost the press is consumed with no action.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            (requireActivity() as? BackNavigationHost)?.onBackNavigation()
        }

        setupWindow()
        // Loading is started before the observers are attached below; the observers receive the
        // results once those values are set.
        viewModel.loadSavedJobs()
        viewModel.loadProfile()

        binding.collapsingToolbarLayout.apply {
            expandedTitleMarginStart =
                (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 16).toInt()
            expandedTitleMarginTop =
                (requireContext().resources.displayMetrics.densityDpi.toFloat() / 160 * 16).toInt()
            setExpandedTitleTextAppearance(R.style.ZenteRel_Heading_Big_Extra_Bold)
            title = getString(R.string.bottom_navigation_saved_item_title)
            setContentScrimColor(resources.getColor(R.color.white, null))
        }
        binding.fgSavedJobsLayout.isEnabled = false

        // Stored so onJobSelected can drop rows directly from the adapter.
        savedJobsAdapter = OnBoardingDirections(this, null, null, viewModel.trackingOrigin, false)

        binding.fgSavedJobsRv.apply {
            adapter = savedJobsAdapter
            layoutManager = LinearLayoutManager(requireActivity())
            val listLayoutManager = layoutManager
            // The scroll listener receives the same LinearLayoutManager just assigned to the list.
            h(SavedJobsScrollListener(this@SavedJobsFragment, listLayoutManager))
        }

        binding.fgSavedJobsErrorRetryBt.setOnClickListener(SavedJobsClickListener(this, 1))

        binding.fgSavedJobsCardviewCloseBt.setOnClickListener(SavedJobsClickListener(this, 0))

        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again on the next onViewCreated.
        viewModel.savedJobs.observe(viewLifecycleOwner, SavedJobsObserver(this, 1))

        viewModel.getUserProfile().observe(viewLifecycleOwner, SavedJobsObserver(this, 0))

        setBottomNavigationVisible(true)

        // The banner is built only while consent is unanswered; make returns a nullable banner,
        // and the call after it runs only when one is returned.
        if (!ThirdPartyConsent.isAnswered() && "release" != "e2e") {
            val zenteRelPolicy = resources.getString(R.string.cookie_detail_policy_textview)
            consentBanner = ConsentBanner.make(
                rootCoordinatorLayout = binding.fgSavedJobsClContainer,
                msgText = resolveText(
                    requireContext(),
                    TextSpec.StringResource(
                        R.string.third_party_consent_banner_message_android,
                        textArg("link", zenteRelPolicy),
                    )
                ),
                duration = -2,
                ok = ConsentOkCallback(this),
                goToProfile = ConsentGoToProfileCallback(this),
                trustScoreClick = ConsentTrustScoreCallback(this),
                clickText = Pair(
                    zenteRelPolicy, getString(R.string.zenterel_cookie_policy_url)
                ),
                analyticsSender = analyticsSender()
            )?.apply { h() }
        }

        // Registered on the activity's fragment manager under this request key, and removed when
        // the view lifecycle ends.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "ON_AD_ITEM_DISMISSED_REQUEST",
            viewLifecycleOwner,
            AdItemDismissedListener(this)
        )
    }

    override fun onJobSelected(selectedJobId: String) {
        val jobsState = viewModel.savedJobs.value
        // The job is looked up only when the saved-jobs state is Success; otherwise no view-model
        // removal is started.
        val savedJob = if (jobsState is ViewState.Success) {
            jobsState.data.jobs.firstOrNull { it.id == selectedJobId }
        } else {
            null
        }
        if (savedJob != null) {
            viewModel.launch(dispatcher = viewModel.dispatcher) {
                viewModel.removeSavedJob(savedJob, selectedJobId)
            }
        }
        // The row is removed from the adapter whether or not the job was found, so the list
        // updates even when no view-model removal was launched.
        savedJobsAdapter?.removeJob(selectedJobId)
    }

    /**
     * These listener callbacks have no effect on this screen.
     */
    override fun onJobDetailsRequested(selectedJobId: String) {
    }

    override fun onItemEvent(itemId: String?) {
    }

    override fun onItemAction(itemId: String?) {

    }

    override fun onBannerEvent(action: BannerAction?) {
    }

    override fun onSelectionChanged(itemId: String?) {
    }

    override fun onRefreshRequested() {
    }

    override fun onJobDismissed(jobId: String?) {

    }

    override fun onJobAdClicked(jobId: String?) {
        // Reads mutableSavedJobs rather than savedJobs; nothing happens unless that state is
        // Success and holds a job with this id.
        val jobsState = viewModel.mutableSavedJobs.value
        val jobAd = if (jobsState is ViewState.Success) {
            jobsState.data.jobs.firstOrNull { it.id == jobId }
        } else {
            null
        }
        if (jobAd != null) {
            JobTeaserBottomSheetDialogFragment(JobAdDetails.fromJobAd(jobAd), viewModel.trackingOrigin, "saved").apply {
                W(
                    this@SavedJobsFragment.requireActivity().supportFragmentManager,
                    "BottomSheetJobDetailsOfferFragment"
                )
                // Flagged as opened from the list after the sheet is handed to the activity's
                // fragment manager.
                isShownFromList = true
            }
            val companyId = jobAd.companyId
            // An empty or null company id is sent as null, and the internal flag is the inverse of
            // isExternal.
            val content = AnalyticsContent(
                jobAd.id,
                ContentType.job_offer,
                if (companyId == null || companyId.isEmpty()) null else companyId,
                ContentOwnerType.company,
                !jobAd.isExternal,
                viewModel.trackingSessionId
            )
            viewModel.analytics.send(
                AnalyticsEvent.JobAdClicked(jobAd.isSponsored, jobAd.contracts.size, "saved", jobDetailsScreen, content)
            )
            // The click counter is incremented only when a matching job was found.
            viewModel.userActions.counter.increment(UserActions.Action.JOB_AD_CLICKED)
        }
    }

    override fun onItemViewClicked(position: Int, view: View?) {
    }

    override fun onEmptyListAction() {
    }

    companion object
}
