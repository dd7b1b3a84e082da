/*
 * Shows a job-alert list in a bottom sheet, backed by a Koin-provided IxriTixViewModel. View model
 * rows reach the RecyclerView adapter through IxriTixObserver and handeList. Adapter actions go
 * back to this fragment or the view model through small function objects. The binding and adapter
 * exist only between onCreateView and onDestroyView, so the `!!` reads here rely on the view being
 * alive. Everything observed or registered is tied to viewLifecycleOwner, so it stops when the
 * view is torn down.
 */
package com.zenterel.home.job.latest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.TrackContentInfo
import com.zenterel.analytics.events.ContentType
import app.feed.items.JobItemListener
import app.util.AppHelpers
import app.util2.resolveLocalizedString
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment
import extensions.trackScreen
import ixritix.LatestJobListItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentIxriTixBinding
import ixritix.GetIxriTixFunction
import ixritix.DismissJobAdFunction
import ixritix.IxriTixAdapter
import ixritix.IxriTixObserver
import ixritix.IxriTixViewModel
import ixritix.NavigateToSearchFunction
import ixritix.OnJobClickedFunction
import ixritix.BackPressedCallback
import ixritix.SaveJobAdFunction
import org.koin.androidx.viewmodel.ext.android.viewModel
import text.format.MessageNode

class IxriTixFragment : BottomSheetDialogFragment(), JobItemListener {

    var adapter: IxriTixAdapter? = null
    /**
     * Resolved lazily by Koin on first access and scoped to this fragment, so it outlives view
     * recreation.
     */
    val viewModel: IxriTixViewModel by viewModel()
    private var binding: FragmentIxriTixBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the fragment's own layoutInflater rather than the inflater parameter; the root is
        // not attached because the fragment host attaches it.
        binding = FragmentIxriTixBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Both references are dropped before the view goes away, so a recreated view never holds a
        // stale adapter or binding.
        this.adapter = null
        this.binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The screen is reported to two trackers under the same name, and the second one also
        // carries the content type.
        viewModel.screenTracker.trackScreen("job_alert")
        viewModel.analyticsTracker.trackScreen(
            "job_alert",
            content = TrackContentInfo(contentType = ContentType.JobOffers)
        )

        AppHelpers.setLoading(this, false)

        // Needs the binding, which works because onResume only runs after onCreateView; orEmpty
        // turns an unresolved string into an empty title.
        AppHelpers.setActionBarTitle(
            this,
            binding!!.root.context.resolveLocalizedString(MessageNode.StringNode(R.string.latest_jobs_screen_title, null)).orEmpty()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppHelpers.setupCloseActionBar(this)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not added twice when the view is recreated.
        requireActivity().onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, onBackPressed = BackPressedCallback(this))

        val recyclerView = binding!!.rv
        adapter = IxriTixAdapter(
            NavigateToSearchFunction(this),
            OnJobClickedFunction(this),
            SaveJobAdFunction(viewModel),
            DismissJobAdFunction(viewModel),
            GetIxriTixFunction(viewModel),
        )

        // Must be called before the adapter is attached, because RecyclerView throws if stable ids
        // change while the adapter has observers.
        adapter?.setHasStableIds(true)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        viewModel.ixriTixLiveData.observe(viewLifecycleOwner, IxriTixObserver(this))

        // The detail screen's close result comes back through the saved state handle under this
        // key; the call can return null, hence the safe call.
        AppHelpers.getSavedStateHandleLiveData<DetailedAdItemFragment.AdItemCloseResult>(
            this,
            "ON_AD_ITEM_DISMISSED_RESULT"
        )?.observe(viewLifecycleOwner) { result ->
            if (result.event != DetailedAdItemFragment.AdItemEvent.Dismissed) adapter?.handleDeletedItem(result.id)
        }
    }

    /**
     * These JobItemListener members are intentionally empty.
     */
    override fun onTagClick(tagValue: String) { /* not used */ }

    override fun onViewAttached(view: View) { /* not used */ }

    override fun onLocationClick(selectedJobId: String) {
       viewModel.saveJobAd(selectedJobId)
    }

    override fun onApplyClick(selectedJobId: String) {
        viewModel.dismissJobAd(selectedJobId)
    }

    override fun onLoadMore() { /* not used */ }
    override fun onRetry() { /* not used */ }
    override fun onShareClick(adId: String) { /* not used */ }
    override fun onCompanyClick(companyId: String) { /* not used */ }
    override fun onJobClick(selectedAdId: String) { /* not used */ }

    /** The job alert's rows as the view model posts them (IxriTixObserver). */
    fun handeList(list: List<LatestJobListItem>?) = adapter?.submitList(list.orEmpty())

    companion object {
        const val NO_VALUE = 0
    }
}
