/*
 * Shows a bottom sheet with the user's resume card and a confirm button for a job application,
 * built on a job-ad view model and an activity-shared resume view model. When the view is created,
 * it wires a ResumeUploader to the resume model and may start uploading a document passed in the
 * navigation arguments. It then shows any preview error from those arguments and observes resume,
 * upload-status, preview and confirmation data. Binding and presenter exist only between view
 * creation and onDestroyView. On destroy, it reports to the parent fragment manager whether the
 * confirmation succeeded.
 */
package com.zenterel.jobdetails.addetailed.twoca.resume

import app.analytics4.AnalyticsTracker
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.navArgs
import app.bottomsheet.BottomSheetExpandListener
import app.bottomsheet.DismissResumeUpload
import app.bottomsheet.JobAdViewModel
import app.bottomsheet.JobApplicationResumeUploadBottomsheetArgs
import app.bottomsheet.ResumeStatusMapper
import app.bottomsheet.ShowResumePreview
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.analytics.events.ContentType
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.zenterel.R
import app.analytics.TrackContentInfo
import app.ui.binding3.ResumeCardBinding
import app.ui.combineLatest as combine
import app.util2.resolveLocalizedString
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.api.Result
import app.resume.ResumeUploader
import app.resume.ResumeViewModel
import text.format.MessageNode
import app.analytics.TrackEvent
import app.analytics4.AnalyticsTracker as TrackingAnalytics
import app.util.isResumeUploaded
import com.zenterel.resume.UploadResumeCardView

class JobApplicationResumeUploadBottomsheet : BottomSheetDialogFragment() {

    private val args: JobApplicationResumeUploadBottomsheetArgs by navArgs()
    /**
     * Koin builds this model with the job ad id from the navigation arguments, so the arguments
     * must be present when it is first read.
     */
    val uploadViewModel: JobAdViewModel by viewModel { parametersOf(args.jobAdId) }
    /**
     * Scoped to the activity, so resume state is shared with other fragments of the same activity.
     */
    val resumeViewModel: ResumeViewModel by sharedViewModel()
    private val analytics: AnalyticsTracker by inject(named("tracking"))
    private val tracking: TrackingAnalytics by inject(named("tracking"))

    /**
     * Both stay null outside the view lifecycle, and the code below dereferences the binding with
     * !!, so it may only run while the view exists.
     */
    var presenter: ResumeUploader? = null
    var binding: ResumeCardBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener(BottomSheetExpandListener(this, dialog))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ResumeCardBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        // A missing value, a pending confirmation or a failure all report false; only
        // Result.Success reports true.
        val didApplyWithSuccess = uploadViewModel.confirmationResult.value is Result.Success
        // A parent listening on this key receives the outcome once, when the fragment itself is
        // destroyed rather than just its view.
        parentFragmentManager.setFragmentResult(
            "requestJobApply",
            bundleOf("didApplyWithSuccess" to didApplyWithSuccess)
        )
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Dropping these avoids holding views and the presenter after the view is gone.
        this.binding = null
        this.presenter = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        val profile = resumeViewModel.currentResume
        // A null profile, a null resume or one that isUploaded rejects all count as empty.
        val hasResume = profile?.resume != null && isResumeUploaded(profile.resume)
        val resumeStatus = if (hasResume) cvFilled else cvEmpty

        // This runs on every resume, so coming back to the sheet records the screen and event
        // again.
        analytics.trackScreen(mainScreenName, resumeStatus)
        tracking.trackEvent(
            TrackEvent(mainScreenName,
            resumeStatus, data = TrackContentInfo(contentType = ContentType.JobOffer).toMap())
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering the result launcher here happens before the fragment starts, which activity
        // result launchers require.
        presenter = ResumeUploader(
            viewModel = resumeViewModel,
            resumeDocument = PreviewDocument.DocumentType.ResumeType(getString(R.string.resume_preview_view_title)),
            onPreviewReady = resumeViewModel::updatePreview,
            onPasswordResult = this::showError
        ).also { it.registerResultLauncher(this) }
        presenter?.observeState(this)

        (binding!!.resumeCard as UploadResumeCardView).onCurrentResumeClick = ShowResumePreview(this)
        (binding!!.resumeCard as UploadResumeCardView).onUploadResumeClick = DismissResumeUpload(this)

        // The sheet cannot be dismissed while the handed-in document uploads, and only a
        // FileDocument triggers an upload.
        if (args.shouldUploadResume) {
            dialog?.setCancelable(false)
            val document = args.resumeToUpload
            if (document is PreviewDocument.FileDocument) {
                resumeViewModel.uploadResume(document, activity as FragmentActivity)
            }
        }
        // A password error gets its own message; orEmpty turns an unresolved string into empty
        // text.
        if (args.previewFailed) {
            if (args.passwordError) {
                showError(
                    requireContext().resolveLocalizedString(
                        MessageNode.StringNode(R.string.error_when_adding_resume_with_password, null)
                    ).orEmpty()
                )
            } else {
                showError(getString(R.string.technical_error_message))
            }
        }
        // Not while the CV handed in uploads: its answer is the profile's new CV, which a reload answered before the
        // upload's end would undo.
        if (!args.shouldUploadResume) resumeViewModel.loadProfile()

        // Observers are bound to the view lifecycle, so they stop before onDestroyView clears the
        // binding.
        resumeViewModel.resumeLiveData.combine(resumeViewModel.uploadStatusLiveData, ResumeStatusMapper)
            .observe(viewLifecycleOwner, ObserverDispatcher(this, 1))
        resumeViewModel.previewLiveData.observe(viewLifecycleOwner, DispatchingObserver2(this, 2))
        uploadViewModel.confirmationResult.observe(viewLifecycleOwner, DispatchObserver(this, 2))
        binding!!.confirmButton.setOnClickListener(DispatchingClickListener(this, 5))
    }

    /**
     * True locks the sheet, disables the card and shows the button spinner; false restores all
     * three.
     */
    fun updateLoading(isLoading: Boolean) {
        dialog?.setCancelable(!isLoading)
        binding!!.resumeCard.isEnabled = !isLoading
        if (isLoading) {
            binding!!.confirmButton.showLoading()
        } else {
            binding!!.confirmButton.showContent()
        }
    }

    /**
     * Unlike updateLoading, true here means interactive: card, confirm button and cancelability
     * are all enabled.
     */
    fun setLoadingState(isEnabled: Boolean) {
        setInteractionEnabled(isEnabled)
        binding!!.confirmButton.setEnabledState(isEnabled)
        dialog?.setCancelable(isEnabled)
    }

    fun setInteractionEnabled(isEnabled: Boolean) {
        dialog?.setCancelable(isEnabled)
        binding!!.resumeCard.isEnabled = isEnabled
    }

    /**
     * Only shows the message; nothing in this class hides the error view again.
     */
    fun showError(message: String) {
        binding!!.error.let {
            it.text = message
            it.visibility = View.VISIBLE
        }
    }

    companion object {

        /**
         * The screen name is tracked with cvFilled or cvEmpty as its status, chosen by whether an
         * uploaded resume exists.
         */
        private const val mainScreenName = "cv_application"
        private const val cvFilled = "cv_filled"
        private const val cvEmpty = "cv_empty"
    }
}
