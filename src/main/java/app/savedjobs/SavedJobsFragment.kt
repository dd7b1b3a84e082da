/*
 * Shows the user's saved job ads in a paged list and reacts to clicks on them. onViewCreated
 * builds the adapter and scroll listener and starts the first load through the ViewModel. Every
 * result the ViewModel publishes reaches the view through observeJobAdsResults, which toggles the
 * error and empty layouts and hands the jobs and next-page token to the adapter.
 * PaginationScrollListener reads the public adapter and viewModel fields to append further pages.
 * Unsaving, from a card's apply callback or from the detail screen, drops the job from the shown
 * list.
 */
package app.savedjobs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import app.analytics.TrackEvent
import analytics.jobClickedEvent
import app.api.Result
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentSavedJobsBinding
import app.errors2.TechnicalError
import app.analytics3.AnalyticsEvent
import app.feed.items.HomeFeedAdapter
import app.feed.items.JobItemListener
import app.jobs.JobAdPage
import status.StatusStore
import androidx.navigation.fragment.findNavController
import extensions.getStateLiveData as savedStateEventLiveData

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment

class SavedJobsFragment : Fragment(), JobItemListener {

    /**
     * Created on first access, with the referrer string from the fragment arguments as its
     * constructor parameter.
     */
    val viewModel by viewModel<SavedJobsViewModel> {
        parametersOf(arguments?.getString("referrer"))
    }

    /**
     * Set only between onCreateView and onDestroyView; the !! uses in onViewCreated rely on it
     * having been set.
     */
    private var binding: FragmentSavedJobsBinding? = null

    /**
     * Public because PaginationScrollListener reads its paging flags and sets isEndReached on it.
     */
    var adapter: HomeFeedAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSavedJobsBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onResume() {
        // On every resume, the options menu is rebuilt and the profile repository invalidated
        // before the base call. Afterwards the unseen saved-jobs marker is cleared and the empty
        // state is tracked again, which sends events only while a Success page is held.
        requireActivity().invalidateOptionsMenu()
        viewModel.profileRepository.invalidate()
        super.onResume()
        StatusStore.clearUnseenSavedJobs()
        viewModel.trackEmptyState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Results reach the view through the savedJobsEvents observer below; LiveData hands a late
        // observer its latest value, so starting the load first loses no page.
        viewModel.loadSavedJobAds()

        binding!!.fgSavedJobsLayout.isEnabled = false

        adapter = HomeFeedAdapter(this, null, viewModel.school, true)
        val recyclerView = binding!!.fgSavedJobsRv
        recyclerView.adapter = adapter

        // The layout manager must be set before the listener is built, since the listener's
        // constructor casts it to LinearLayoutManager.
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.addOnScrollListener(PaginationScrollListener(this, recyclerView.layoutManager))
        binding!!.fgSavedJobsErrorRetryBt.setOnClickListener { viewModel.loadSavedJobAds() }

        // Bound to the view lifecycle, so it stops at onDestroyView and a recreated view registers
        // anew.
        viewModel.savedJobsEvents.observe(viewLifecycleOwner, ::observeJobAdsResults)
        // The cards made from now on name the school of a private offer
        viewModel.getProfile.observe(viewLifecycleOwner) { adapter?.school = it?.school }

        // A job unsaved in its detail comes back as the detail's close result and is dropped from the loaded page
        // without a refetch (the first commit's ObserverDispatcher default case).
        savedStateEventLiveData<DetailedAdItemFragment.AdItemCloseResult>("ON_AD_ITEM_DISMISSED_RESULT")?.observe(viewLifecycleOwner) {
            if (it.event == DetailedAdItemFragment.AdItemEvent.UnSavedFromDetails) viewModel.removeJobAd(it.id)
        }
    }

    private fun observeJobAdsResults(result: Result<JobAdPage>) {
        // Returns without touching anything if the view has already been destroyed.
        val binding = binding ?: return
        // The error layout shows only for the TechnicalError value. Result.Empty, published at the
        // start of each load, hides it and leaves the adapter untouched.
        binding.fgSavedJobsErrorLayout.isVisible = result == TechnicalError
        if (result is Result.Success) {
            // Example: a first page of 5 jobs reaches the adapter with a null token, since the
            // ViewModel drops the token below 8 jobs. An empty list shows the empty layout.
            binding.fgSavedJobsEmptyListLayout.isVisible = result.data.jobList.isEmpty()
            adapter?.setJobAds(result.data.jobList, result.data.token)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Acts only when the clicked id is found in the ViewModel's current Success page; otherwise no
     * tracking or navigation happens. Both trackers get the same content event, built from the job
     * and the school's uuid, which is empty when no school is set.
     */
    override fun onJobClick(selectedAdId: String) {
        (viewModel.savedJobAds.value as? Result.Success<JobAdPage>)?.data?.jobList
            ?.find { it.jobId == selectedAdId }?.let { jobAd ->
                viewModel.analytics.track(
                    AnalyticsEvent.JobClicked(
                        isEarlyApplicant = jobAd.isEarlyApplicant,
                        criteriaMatchingCount = jobAd.matchedCriteria.size,
                        context = "saved",
                        recoInfo = null,
                        contentInfo = DetailedAdViewData.toContentEvent(
                            DetailedAdViewData.toJobOffer(jobAd),
                            viewModel.school?.uuid.orEmpty()
                        )
                    )
                )

                viewModel.tracking.trackEvent(
                    TrackEvent.jobClickedEvent(
                        jobAd.jobId,
                        jobAd.title,
                        jobAd.isEarlyApplicant,
                        jobAd.matchedCriteria.size,
                        null,
                        DetailedAdViewData.toContentEvent(
                            DetailedAdViewData.toJobOffer(jobAd),
                            viewModel.school?.uuid.orEmpty()
                        ),
                        "not_empty_saved"
                    )
                )

                // The detail graph receives the school logo, the "saved" context and the job's
                // detail view data. A detail closed with UnSavedFromDetails comes back through the
                // saved-state observer in onViewCreated.
                findNavController().navigate(
                    R.id.job_detail_nav_graph,
                    bundleOf(
                        "schoolUri" to viewModel.school?.logoUrl,
                        "openedFromContext" to "saved",
                        "detailItemVD" to DetailedAdViewData.toJobOffer(jobAd)
                    )
                )
            }
    }

    override fun onViewAttached(view: View) {
        // Unused for this screen
    }

    override fun onTagClick(selectedJobId: String) {
        // Unused for this screen
    }

    override fun onApplyClick(selectedJobId: String) {
        // The card is removed from the adapter right away, without waiting for the unsave request.
        // The ViewModel launches nothing for an id missing from its current page.
        viewModel.unSaveJobAd(selectedJobId)

        adapter?.removeJobAd(selectedJobId)
    }

    override fun onLocationClick(selectedJobId: String) {
        // Unused for this screen
    }

    override fun onCompanyClick(selectedJobId: String) {
        // Unused for this screen
    }

    override fun onShareClick(selectedJobId: String) {
        // Unused for this screen
    }

    override fun onLoadMore() {
        // implemented in PaginationScrollListener
    }

    override fun onRetry() {
        // Unused for this screen
    }

    companion object
}
