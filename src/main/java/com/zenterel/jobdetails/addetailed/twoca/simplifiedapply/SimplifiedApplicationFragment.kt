package com.zenterel.jobdetails.addetailed.twoca.simplifiedapply

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.fragment.app.Fragment
import app.api.Result
import app.click.OnCoverLetterUpload
import app.click.OnErrorDismissed
import app.click.OnErrorShown
import app.click.OnPreviewDownload
import app.click.OnPreviewSelected
import app.click.OpenCoverLetterPreview
import app.click.OpenResumePreview
import app.click.ReleaseDocument
import app.click.ResolveDocumentState
import app.click.SimplifiedApplicationFragmentArgs
import app.click.SimplifiedApplicationFragmentDirections
import app.document.PreviewResult
import app.util2.resolveLocalizedString
import extensions.getStateLiveData
import extensions.hideActionBar
import text.format.MessageNode
import app.click.SimplifiedApplicationViewModel
import app.click.StateObserver
import app.resume.ResumeUploader
import app.resume.ResumeViewModel
import app.ui.binding3.CoordinatorBinding
import app.ui.combineLatest
import com.google.android.material.snackbar.Snackbar
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.core.entities.job.ApplyFormat
import com.zenterel.zenterel.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The simplified application, written from its callers (its arguments, directions and view model, the binding
 * CoordinatorBinding, and the click and observer cases that name it): the student's CV, an optional cover letter file
 * and a message to the recruiter, sent with FastApply. Once sent, the job detail hears it as from the apply sheet.
 */
class SimplifiedApplicationFragment : Fragment() {

    val args: SimplifiedApplicationFragmentArgs by navArgs()
    val viewModel: SimplifiedApplicationViewModel by viewModel { parametersOf(args.jobAdId) }
    /** Shared with the activity, as the apply sheet's: the profile's CV and its upload. */
    val documentViewModel: ResumeViewModel by sharedViewModel()

    @JvmField
    var binding: CoordinatorBinding? = null
    var resumePreviewDocument: ResumeUploader? = null
    var coverLetterPreviewDocument: ResumeUploader? = null

    /** The profile's CV, loaded once: back from the preview, a profile read then would hide the CV uploaded there. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        documentViewModel.loadProfile()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_simplified_application, container, false)
        binding = CoordinatorBinding(
            view as CoordinatorLayout, view.findViewById(R.id.apply_button), view.findViewById(R.id.header),
            view.findViewById(R.id.title), view.findViewById(R.id.error_document), view.findViewById(R.id.cover_letter_card),
            view.findViewById(R.id.resume_card), view.findViewById(R.id.message), view.findViewById(R.id.info_card),
            view.findViewById(R.id.footer)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        resumePreviewDocument = ResumeUploader(
            documentViewModel,
            PreviewDocument.DocumentType.ResumeType(getString(R.string.resume_preview_view_title)),
            OnPreviewSelected(this),
            OnErrorShown(this)
        ).also { it.registerResultLauncher(this) }
        coverLetterPreviewDocument = ResumeUploader(
            documentViewModel,
            PreviewDocument.DocumentType.MotivationType(getString(R.string.cover_letter_preview_view_title)),
            OnPreviewDownload(this),
            OnErrorDismissed(this)
        ).also { it.registerResultLauncher(this) }

        // The cover letter is asked for by a job of that format alone
        binding.firstCard.isVisible = args.applyFormat == ApplyFormat.COVER_LETTER
        binding.secondCard.onCurrentResumeClick = OpenResumePreview(this)
        binding.secondCard.onUploadResumeClick = ReleaseDocument(this)
        binding.firstCard.onCurrentResumeClick = OpenCoverLetterPreview(this)
        binding.firstCard.onUploadResumeClick = OnCoverLetterUpload(this)
        binding.footerText.setOnClickListener(ClickHandler(this, binding, 0))
        binding.actionButton.setOnClickListener(ClickListener(this, 2))
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "requestMessage", viewLifecycleOwner, FormFragmentResultListener(this, binding, 1)
        )

        documentViewModel.resumeLiveData.combineLatest(documentViewModel.uploadStatusLiveData, ResolveDocumentState(this))
            .observe(viewLifecycleOwner, StateObserver(this, 0))
        viewModel.isApplyEnabled.observe(viewLifecycleOwner, StateObserver(this, 1))
        viewModel.selectedDocument.observe(viewLifecycleOwner, FragmentObserver2(this, 3))
        viewModel.uploadStatus.observe(viewLifecycleOwner, DispatchingObserver2(this, 3))
        // A CV or a cover letter picked opens in the preview, whose confirm hands it back: the CV to upload to the
        // profile, the cover letter to send
        documentViewModel.getPreviewLiveData().observe(viewLifecycleOwner) { it.consume()?.let { result -> preview(result, ::showCvError) } }
        viewModel.uploadResult.observe(viewLifecycleOwner) { it.consume()?.let { result -> preview(result, ::showDocumentError) } }
        requireActivity().supportFragmentManager.setFragmentResultListener("requestPreviewResume", viewLifecycleOwner, CallbackAdapter(this, 6))
        getStateLiveData<PreviewDocument.FileDocument?>("requestPreviewResumeApply")?.observe(viewLifecycleOwner) { viewModel.updateSelectedDocument(it, false) }
        viewModel.events.observe(viewLifecycleOwner) { result ->
            binding.actionButton.apply { if (result is Result.Empty) showLoading() else showContent() }
            if (result is Result.Failure) showErrorMessage(getString(R.string.technical_error_message))
            if (result is Result.Success) {
                parentFragmentManager.setFragmentResult("requestJobApply", bundleOf("didApplyWithSuccess" to true))
                findNavController().navigateUp()
            }
        }
    }

    /** A picked file: a valid one opens in the preview, any other shows why. */
    private fun preview(result: PreviewResult, showError: (String) -> Unit) = when (result) {
        is PreviewResult.FileIsValid ->
            navController().navigate(SimplifiedApplicationFragmentDirections.actionToResumePreviewOnlyGraph(true, result.document))
        PreviewResult.FileFailed -> showError(getString(R.string.update_resume_view_file_wrong_format_error_message))
        PreviewResult.FileTooLarge -> showError(getString(R.string.update_resume_view_file_too_big_error_message))
        PreviewResult.FileUnsupported -> showError(
            requireContext().resolveLocalizedString(MessageNode.StringNode(R.string.error_when_adding_resume_with_password, null)).orEmpty()
        )
        PreviewResult.FileLoading -> showError(getString(R.string.technical_error_message))
    }

    /** Full screen under its own header, as the job detail it comes from (the message screen shows the toolbar). */
    override fun onResume() {
        super.onResume()
        hideActionBar()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    fun navController(): NavController = findNavController()

    fun showCvError(message: String) = Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()

    fun showErrorMessage(message: String) = Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()

    fun showDocumentError(message: String) {
        binding!!.subtitleView.text = message
        binding!!.subtitleView.visibility = View.VISIBLE
    }

    companion object
}
