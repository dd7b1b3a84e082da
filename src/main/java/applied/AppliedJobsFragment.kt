/*
 * Displays the JobListItem lists that AppliedJobViewModel publishes and sends row taps to the job
 * detail navigation graph. The view model is built with the fragment's "referrer" argument.
 * onViewCreated wires an AppliedPostsAdapter, a layout manager and a PaginationScrollListener into
 * the RecyclerView, observes postsLiveData and then requests posts. Each emitted list reaches the
 * adapter through handleAppliedPostDisplay, while the retry button, the scroll listener and the
 * first load all call getAppliedPosts. The binding is set only between onCreateView and
 * onDestroyView.
 */
package applied

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.jobs.JobListItem
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.core.entities.job.JobStatus
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentAppliedJobBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AppliedJobsFragment : Fragment() {
    companion object

    /**
     * Koin passes the "referrer" argument, or null when there are no arguments, to the view
     * model's constructor.
     */
    val viewModel: AppliedJobViewModel by viewModel { parametersOf(arguments?.getString("referrer")) }
    var adapter: AppliedPostsAdapter? = null
    private var binding: FragmentAppliedJobBinding? = null

    /**
     * Converts the tapped item into detail view data plus the school logo URL and passes both to
     * the detail graph.
     */
    private val onPostClicked: (JobListItem.BaseJobItem) -> Unit = { postItem ->
        val (vD, logoUrl) = when (postItem) {
            is JobListItem.JobItem -> {
                DetailedAdViewData.toJobOffer(postItem.jobDetail) to postItem.jobSchool?.logoUrl
            }
            is JobListItem.ShortListItem -> {
                // Shortlist items are copied with STATUS_APPLIED before being shown in the detail
                // screen.
                DetailedAdViewData.DetailedShortlistViewData.copyWithStatus(
                    DetailedAdViewData.toShortlist(postItem.shortList),
                    JobStatus.STATUS_APPLIED
                ) to postItem.jobSchool?.logoUrl
            }
        }
        findNavController().navigate(
            R.id.job_detail_nav_graph,
            bundleOf(
                "schoolUri" to logoUrl,
                "openedFromContext" to "saved",
                "detailItemVD" to vD
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return FragmentAppliedJobBinding.inflate(inflater, container, false).let {
            binding = it
            it.root
        }
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the binding is dropped here; onViewCreated's !!
        // depends on onCreateView having set it again.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.rv.apply {
            // The retry listener given to the adapter calls getAppliedPosts again.
            this@AppliedJobsFragment.adapter = AppliedPostsAdapter(
                View.OnClickListener { viewModel.getAppliedPosts() },
                onPostClicked
            )
            // Inside apply the bare name adapter is the RecyclerView's own property, so the
            // fragment field must be qualified.
            adapter = this@AppliedJobsFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            addOnScrollListener(
                PaginationScrollListener(this, this@AppliedJobsFragment)
            )
        }

        // Observing with viewLifecycleOwner stops updates once the view and its binding are gone.
        viewModel.postsLiveData.observe(viewLifecycleOwner, ::handleAppliedPostDisplay)

        viewModel.getAppliedPosts()
    }

    private fun handleAppliedPostDisplay(list: List<JobListItem>) {
        adapter?.submitList(list)
    }
}
