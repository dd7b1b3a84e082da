/*
 * Shows one detailed ad, such as a job or a shortlist entry, using a Koin view model built from
 * the navigation arguments, and turns that view model's LiveData into a RecyclerView list, a
 * sticky apply bar, a save button and snackbars. Items from the view model are split: sticky ones
 * are drawn in a separate container above the list, and the rest go to JobDetailsAdapter, whose
 * callbacks send clicks back here to open web sheets, refresh data or start an apply flow. Apply
 * flows leave through navigation actions and return as fragment results under request keys; these
 * results either continue the flow or open the congratulation screen. Closing by button, back
 * press or deletion of the item pops the screen, and when the view model holds an event, the
 * caller first gets an AdItemCloseResult.
 */
package com.zenterel.jobdetails.addetailed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.zenterel.core.entities.job.ApplyFormat
import com.zenterel.core.entities.job.ApplyType
import com.zenterel.core.entities.job.DetailedAdViewData
import app.api.OneTimeValue as Event
import app.detail.ApplyState
import app.detail.CompanyDetails
import app.detail.DetailedAdItem
import app.detail.DetailedAdItemFragmentArgs
import app.detail.FastApply
import app.detail.JobApply
import app.detail.JobDetailFragmentDirections
import app.detail.JobDetailViewModel
import app.detail.JobDetailViewModel.BookmarkState
import app.detail.JobDetailsAdapter
import app.detail.SectionItem
import app.detail.ShortlistStickyApply
import app.detail.StickyApplyVisibilityListener
import app.detail.StickyItem
import app.detail.StickyTypeHandler
import app.detail.TwoClickApply
import com.zenterel.jobdetails.addetailed.walkthrough.DetailedAdItemWalkthroughtActivity
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentJobDetailsBinding
import extensions.disableHomeAsUp
import extensions.navController as findNavigationController
import app.util.AppHelpers.Companion.getCurrentBackStackName
import extensions.hideActionBar
import extensions.setLoading
import extensions.setNavigationResult
import extensions.setTransparentStatusBar
import java.net.URLDecoder
import kotlinx.parcelize.Parcelize
import app.util2.resolveLocalizedString
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import stickyviews.StickyJobApplyViewHolder
import stickyviews.StickyShortlistApplyViewHolder
import text.format.MessageNode
import tracking.TrackingOrigin
import app.ui.CustomSnackBar
import app.ui.WebViewBottomSheet

class DetailedAdItemFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! below must only run
     * while the view exists; all observers and listeners use viewLifecycleOwner to keep to that
     * window.
     */
    private var binding: FragmentJobDetailsBinding? = null
    private val activityViewModel by navArgs<DetailedAdItemFragmentArgs>()
    val viewModel: JobDetailViewModel by viewModel {
        // The detail item and the context it was opened from, both from the navigation arguments,
        // are passed to the view model's constructor when it is first used.
        parametersOf(activityViewModel.detailItem, activityViewModel.openedFromContext)
    }
    private var adapter: JobDetailsAdapter? = null
    /**
     * Kept so the next sticky SectionItem can remove the old listener from the RecyclerView before
     * adding a new one.
     */
    private var stickyVisibilityListener: StickyApplyVisibilityListener? = null

    val walkthroughContract = object : ActivityResultContract<Void?, Boolean>() {
        override fun createIntent(context: Context, input: Void?): Intent = Intent(context, DetailedAdItemWalkthroughtActivity::class.java)

        // Reports true for any result code, and the launcher callback ignores the value anyway;
        // only the return from the walkthrough matters.
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return true
        }
    }

    /**
     * The bundle from the resume preview is passed straight to applyToJob, which reads its preview
     * flags and document. Nothing happens while adViewData or its id is null.
     */
    private val previewResumeListener = FragmentResultListener { _, result ->
        viewModel.adViewData?.id?.let { applyToJob(it, result) }
    }

    /**
     * Confirming a two-click apply opens the simplified application without choosing a format.
     */
    private val twoClicksConfirmListener = FragmentResultListener { _, _ ->
        viewModel.adViewData?.id?.let { navigateToApply(it, ApplyFormat.UNSPECIFIED) }
    }

    private val jobApplyListener = FragmentResultListener { _, result ->
        if (result.getBoolean("didApplyWithSuccess")) {
            viewModel.trackApply()
            // The apply type of the job ad picks the congratulation variant, and TWO_CLICK_APPLY
            // is used when no job ad is loaded.
            findNavigationController().navigate(JobDetailFragmentDirections.ActionToJobApplicationCongratulation(viewModel.getJobAd()?.applyType ?: ApplyType.TWO_CLICK_APPLY))
        }
    }

    lateinit var walkthroughLauncher: ActivityResultLauncher<Void?>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the part of the back stack name starting at the first '-'
        TrackingOrigin.screenName = getCurrentBackStackName(this)
            ?.let { it.substring(it.indexOf("-") until it.length) }
            ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentJobDetailsBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onDestroyView() {
        binding = null
        adapter = null
        stickyVisibilityListener = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        setTransparentStatusBar()
        disableHomeAsUp()
        hideActionBar()
        setLoading(false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so the callback is removed with the view. While it is
        // active, a system back press goes through closeAdItem and never bypasses the close
        // result.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            closeAdItem()
        }

        // These two keys are listened for on the activity's fragment manager, while the apply
        // result below uses the parent manager. A result only arrives if it is set on the same
        // manager.
        requireActivity().supportFragmentManager.setFragmentResultListener("requestPreviewResume", viewLifecycleOwner, previewResumeListener)
        requireActivity().supportFragmentManager.setFragmentResultListener("request_2ca_confirm", viewLifecycleOwner, twoClicksConfirmListener)
        parentFragmentManager.setFragmentResultListener("requestJobApply", viewLifecycleOwner, jobApplyListener)

        // This registers again each time the view is created. The callback ignores the parsed
        // Boolean and only tells the view model that the walkthrough finished.
        walkthroughLauncher = registerForActivityResult(walkthroughContract) {
            viewModel.onWalkthroughCompleted()
        }

        viewModel.itemState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is JobDetailViewModel.ItemState.Available -> {
                    // NOOP
                }
                // An ad deleted while shown closes the screen just as the close button does.
                JobDetailViewModel.ItemState.Deleted -> {
                    closeAdItem()
                }
            }
        }

        binding!!.dialogDetailedAdItemFgBtClose.setOnClickListener { closeAdItem() }

        (viewModel.adViewData as? DetailedAdViewData.DetailedShortlistViewData)?.let { shortlistCardViewData ->
            // Share link carries the campaign tracking parameters
            val url = shortlistCardViewData.companyUrl
                .takeIf { it.isNotEmpty() }
                ?.let { sharedLink(it) }
                .orEmpty()
            // The share text is empty when companyUrl is empty, but the share button is still
            // shown with the title.
            url to shortlistCardViewData.title
        }?.let { (url, title) ->
            binding!!.dialogDetailedAdItemFgBtShare.apply {
                isVisible = true
                setOnClickListener {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, title)
                        .putExtra(Intent.EXTRA_TEXT, url)
                    // The chooser uses the title as its heading and as the subject of the shared
                    // text.
                    startActivity(Intent.createChooser(shareIntent, title))
                }
            }
        }

        // A job ad shares its page on the platform, with the same campaign parameters
        (viewModel.adViewData as? DetailedAdViewData.DetailedJobViewData)?.let { job ->
            job.jtOfferPage?.takeIf { it.isNotEmpty() }?.let { page ->
                binding!!.dialogDetailedAdItemFgBtShare.isVisible = true
                // Example: a page path ending in /job/1 becomes
                // /job/1?utm_campaign=job+shared&utm_medium=referral&utm_source=app.
                // appendQueryParameter writes the plus as %2B, and the URL decoding in sharedLink
                // turns it back into a plus.
                binding!!.dialogDetailedAdItemFgBtShare.setOnClickListener(ActionClickListener(this, sharedLink(page), job.title))
            }
        }

        // Company and insight clicks both open companyUrl and do nothing when it is null.
        // Description reload and fold both refetch through refreshData.
        val callbacks = JobDetailsAdapter.JobDetailCallbacks(
            onCompanyClicked = { _, _, _, _ -> companyUrl()?.let { WebViewBottomSheet(requireActivity(), it).show() } },
            onAppliedCompanyClicked = { url -> openApplyUrl(url) },
            onSimplifiedApplyClicked = { item -> onApplyCTA(item) },
            onExternalApplyClicked = { url -> openApplyUrl(url) },
            onDescriptionReload = { _, _ -> viewModel.refreshData() },
            onFoldClicked = { viewModel.refreshData() },
            onInsightClicked = { _, _, _, _ -> companyUrl()?.let { WebViewBottomSheet(requireActivity(), it).show() } },
            onCompanyDetailSeen = { viewModel.trackCompanyDetailView() },
            onFollowCompany = viewModel::followCompany,
            onInsightsClicked = { url, _ -> WebViewBottomSheet(requireActivity(), url).show() }
        )

        adapter = JobDetailsAdapter(callbacks)
        binding!!.rv.adapter = adapter
        // The adapter is created here on each view creation and cleared in onDestroyView, so it
        // never outlives the RecyclerView it is attached to.
        binding!!.rv.layoutManager = LinearLayoutManager(binding!!.rv.context)

        binding!!.dialogDetailedAdItemFgBtSave.setOnClickListener {
            viewModel.toggleSave()
        }

        viewModel.itemsLiveData.observe(viewLifecycleOwner, ::handleDetails)

        viewModel.applyStatusLiveData.observe(viewLifecycleOwner, ::handleShortlistAnswer)

        // A null bookmark state hides the save button; see handleSaveState.
        viewModel.savedStateLiveData.observe(viewLifecycleOwner, ::handleSaveState)
    }

    /**
     * Splits each emission: for example [A, S, B] with S sticky sends [A, B] to the adapter and
     * draws S in the sticky container. Only the first sticky item is drawn, and the container is
     * rebuilt on every emission.
     */
    private fun handleDetails(
        it: List<DetailedAdItem>
    ) {
        val underlyingAddetailed = mutableListOf<DetailedAdItem>()
        val stickyItems = mutableListOf<DetailedAdItem>()
        it.forEach {
            if (it is StickyItem) {
                stickyItems.add(it)
            } else {
                underlyingAddetailed.add(it)
            }
        }
        adapter?.submitList(underlyingAddetailed)

        val stickyContainer = binding!!.stickyContainer
        if (stickyItems.isNotEmpty()) {
            val stickyItem = stickyItems.filterIsInstance<StickyItem>().firstOrNull()
            if (stickyItem != null) {
                val inflater = LayoutInflater.from(stickyContainer.context)
                stickyContainer.removeAllViews()
                // This when is an expression, so it must be exhaustive. The two branches therefore
                // cover every StickyItem subtype.
                val view = when (stickyItem) {
                    is SectionItem -> {
                        StickyJobApplyViewHolder.create(inflater, stickyContainer).also { holder ->
                            val currentBinding = binding!!
                            // Without this removal, each emission would stack one more attach
                            // listener on the RecyclerView.
                            stickyVisibilityListener?.let { currentBinding.rv.removeOnChildAttachStateChangeListener(it) }
                            currentBinding.rv.addOnChildAttachStateChangeListener(StickyApplyVisibilityListener(currentBinding).also { stickyVisibilityListener = it })
                            holder.bind(stickyItem) { item -> StickyTypeHandler(this)(item) }
                        }
                    }
                    is ShortlistStickyApply -> {
                        StickyShortlistApplyViewHolder.create(inflater, stickyContainer).also { holder ->
                            binding?.stickyContainer?.visibility = View.VISIBLE
                            holder.bind(
                                stickyItem,
                                { viewModel.acceptShortlist(stickyItem) },
                                { viewModel.rejectShortlist(stickyItem) }
                            )
                        }
                    }
                }
                stickyContainer.addView(view.itemView)
            }
        } else if (stickyItems.isEmpty()) {
            // With no sticky items, the bar is hidden and emptied, so a sticky item from an
            // earlier emission does not stay on screen.
            stickyContainer.let {
                it.visibility = View.GONE
                it.removeAllViews()
            }
        }
    }

    private fun handleShortlistAnswer(answer: Event<ApplyState>?) {
        // LiveData gives its latest value to each new observer, for example after the view is
        // recreated. The answer is read through consume(), and nothing is shown when that returns
        // null.
        val answerEvent = answer?.consume()
        answerEvent?.let {
            when (it) {
                // The snackbar stays until it is dismissed. The accepted message also passes
                // colorPrimary; any other ApplyState shows nothing.
                ApplyState.Refused -> CustomSnackBar(
                    binding!!.root, resolveLocalizedString(requireContext(), MessageNode.StringNode(R.string.ad_item_shortlist_rejected_message, null)).orEmpty(),
                    BaseTransientBottomBar.LENGTH_INDEFINITE, null
                )?.show()
                ApplyState.Accepted -> CustomSnackBar(
                    binding!!.root, resolveLocalizedString(requireContext(), MessageNode.StringNode(R.string.ad_item_shortlist_accepted_message, null)).orEmpty(),
                    BaseTransientBottomBar.LENGTH_INDEFINITE, null, R.attr.colorPrimary
                )?.show()
                else -> {
                    // NOOP
                }
            }
        }
    }

    private fun handleSaveState(saveStateData: BookmarkState?) {
        val context = binding!!.dialogDetailedAdItemFgBtSave.context
        // The content description names the action a tap will do, so a saved ad reads as "unsave".
        // While loading, the button is disabled but keeps its last icon; setSaveIcon turns it back
        // on for Saved and NotSaved.
        when (saveStateData) {
            null -> binding!!.dialogDetailedAdItemFgBtSave.visibility = View.GONE
            BookmarkState.Saved -> {
                binding!!.dialogDetailedAdItemFgBtSave.contentDescription = resolveLocalizedString(context, MessageNode.StringNode(R.string.accessibility_unsave_job_button, null))
                setSaveIcon(R.drawable.ic_heart_filled)
            }
            BookmarkState.NotSaved -> {
                binding!!.dialogDetailedAdItemFgBtSave.contentDescription = resolveLocalizedString(context, MessageNode.StringNode(R.string.accessibility_save_job_button, null))
                setSaveIcon(R.drawable.ic_heart_outlined)
            }
            BookmarkState.Loading -> {
                binding!!.dialogDetailedAdItemFgBtSave.contentDescription = null
                binding!!.dialogDetailedAdItemFgBtSave.isEnabled = false
            }
        }
    }

    private fun setSaveIcon(icon: Int) {
        binding!!.dialogDetailedAdItemFgBtSave.isEnabled = true
        binding!!.dialogDetailedAdItemFgBtSave.visibility = View.VISIBLE
        binding!!.dialogDetailedAdItemFgBtSave.setBackgroundResource(icon)
    }

    /**
     * When no bundle is passed, as from a two-click apply, every flag reads false and the document
     * reads null. The click is tracked before navigating.
     */
    internal fun applyToJob(jobAdId: String, preview: Bundle = Bundle()) {
        viewModel.trackApplyClick()
        findNavigationController().navigate(
            JobDetailFragmentDirections.ActionToJobApplicationResumeUploadBottomsheet(
                jobAdId,
                preview.getBoolean("documentPreviewFailed"),
                preview.getBoolean("passwordProtectedDocument"),
                preview.getBoolean("shouldUploadResume"),
                preview.getParcelable("document_to_upload")
            )
        )
    }

    /** The apply button of the job: fast apply opens the simplified application, two-click apply the CV sheet. */
    private fun onApplyCTA(item: JobApply) {
        when (item) {
            is FastApply -> navigateToApply(item.jobId, item.applyFormat)
            is TwoClickApply -> applyToJob(item.jobId)
        }
    }

    /** The company's page on the web, from the company block. */
    private fun companyUrl(): String? =
        viewModel.items.filterIsInstance<CompanyDetails>().firstOrNull()?.let { it.companyUrl ?: it.additionalDetails?.companyUrl }

    /** The link with the campaign tracking parameters of a shared job. */
    private fun sharedLink(it: String): String =
        URLDecoder.decode(
            Uri.parse(it)
                .buildUpon()
                .appendQueryParameter("utm_campaign", "job+shared")
                .appendQueryParameter("utm_medium", "referral")
                .appendQueryParameter("utm_source", "app")
                .build()
                .toString(),
            "UTF-8"
        )

    internal fun navigateToApply(jobAdId: String, applyFormat: ApplyFormat) {
        findNavigationController().navigate(
            JobDetailFragmentDirections.ActionToSimplifiedApplicationFragment(
                jobAdId = jobAdId,
                applyFormat = applyFormat,
            )
        )
    }

    internal fun openApplyUrl(url: String) {
        // The click is tracked before the external apply page opens in a web sheet inside the app.
        viewModel.trackApplyClick()
        WebViewBottomSheet(requireActivity(), url).show()
    }

    private fun closeAdItem() {
        val event = viewModel.event
        // A result is sent only when the view model holds an event; its id falls back to an empty
        // string when no ad data is loaded.
        val item = event?.let {
            AdItemCloseResult(
                event,
                viewModel.adViewData?.id.orEmpty()
            )
        }
        if (item != null) {
            setNavigationResult(item, "ON_AD_ITEM_DISMISSED_RESULT")
        }
        // The screen is popped in every case, so a close without an event returns nothing to the
        // caller.
        findNavController().popBackStack()
    }

    @Keep
    @Parcelize
    data class AdItemCloseResult(
        val event: AdItemEvent,
        val id: String
    ) : Parcelable

    /**
     * Tells the caller what happened on the detail screen; it is sent together with the ad id in
     * AdItemCloseResult.
     */
    enum class AdItemEvent {
        SavedFromDetails,
        UnSavedFromDetails,
        ShortlistAnsweredAccepted,
        ShortlistAnsweredRejected,
        Applied,
        Dismissed
    }

    companion object
}
