/*
 * Lets the user choose how to provide a resume, either by sending a link by email or by picking a
 * file, and then routes the outcome. The binding exists only between onCreateView and
 * onDestroyView, so showError and the click listeners work only inside that window. While the view
 * exists, the fragment adds a help menu to the host activity and observes two one-time events from
 * the inherited view model. A preview result either navigates to the preview screen or shows an
 * error, and a failed upload shows a generic error.
 */
package com.zenterel.resume

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.navigation.fragment.findNavController
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.BottomSheetUploadResumeBinding
import app.resume.ResumePreviewFragment
import app.resume.ResumeSelectMethodDirections
import app.resume.ResumeUploader
import app.resume.ResumeViewModel
import app.api.OneTimeValue
import app.document.PreviewResult
import app.util.AppHelpers.Companion.setActionBarTitle
import app.util.AppHelpers.Companion.setupBackActionBar
import ui.sendFeedbackEmail

class ResumeSelectMethodFragment : ResumePreviewFragment() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private var binding: BottomSheetUploadResumeBinding? = null

    /**
     * Kept in a field so the same instance added in onViewCreated can be removed in onDestroyView;
     * both casts throw if the host activity is not a MenuHost.
     */
    private val helpMenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.help_menu, menu)
        }

        // Returns true only for the help item, which sends a feedback email naming this screen;
        // false leaves other items to other providers.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
            when (menuItem.itemId) {
                R.id.action_need_help -> {
                    requireActivity().sendFeedbackEmail(
                        getString(R.string.support_mail_subject),
                        "Select Resume upload method"
                    )
                    true
                }
                else -> false
            }
    }

    /**
     * Needs the binding, so calling it before onCreateView or after onDestroyView throws.
     */
    override fun showError(text: String) {
        binding!!.errorTv.text = text
        binding!!.errorTv.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Stores the binding so showError and onViewCreated can reach the views.
        return BottomSheetUploadResumeBinding.inflate(layoutInflater).also {
            binding = it
        }.root
    }

    /**
     * Removes the provider added in onViewCreated and drops the binding before the superclass
     * tears down the view.
     */
    override fun onDestroyView() {
        (requireActivity() as MenuHost).removeMenuProvider(helpMenuProvider)
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireActivity() as MenuHost).addMenuProvider(helpMenuProvider)

        // ui
        setActionBarTitle(this, getString(R.string.resume_preview_view_title))
        setupBackActionBar(this)
        // observers
        viewModel.getUploadStatus().observe(viewLifecycleOwner) {
            handleUploadState(it)
        }
        viewModel.getPreviewLiveData().observe(viewLifecycleOwner, ::handlePreview)

        with(binding!!) {
            sendLinkButton.setOnClickListener {
                // The email route goes through the inherited openResumeWith, while the upload
                // button launches the picker through presenter and does nothing when presenter is
                // null.
                openResumeWith(this@ResumeSelectMethodFragment, ResumeUploader.UploadMethod.EMAIL)
            }
            uploadButton.setOnClickListener {
                presenter?.launchFilePicker()
            }
        }

        // Tied to the view lifecycle, so this back handling is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().popBackStack()
        }
    }

    /**
     * Passes the loaded preview to the view model, whose preview LiveData then feeds
     * handlePreview.
     */
    override fun onPreviewLoaded(previewDocument: PreviewDocument.FileDocument) {
        viewModel.updatePreview(previewDocument)
    }

    /** A picked file that passes the checks opens its preview; any other outcome shows its error. */
    private fun handlePreview(event: OneTimeValue<PreviewResult>) {
        // consume returns null when the value was already handled, and the null branch then does
        // nothing.
        when (val result = event.consume()) {
            is PreviewResult.FileIsValid -> findNavController().navigate(
                ResumeSelectMethodDirections.ActionResumeSelectMethodFragmentToPreviewDocumentFragment(previewDocument = result.document)
            )
            PreviewResult.FileFailed -> showError(getString(R.string.update_resume_view_file_wrong_format_error_message))
            PreviewResult.FileTooLarge -> showError(getString(R.string.update_resume_view_file_too_big_error_message))
            PreviewResult.FileLoading, PreviewResult.FileUnsupported -> showError(getString(R.string.technical_error_message))
            null -> Unit
        }
    }

    /** The upload's failure shows the technical error. */
    private fun handleUploadState(event: OneTimeValue<ResumeViewModel.UploadStatus>) {
        // Any other status, and an event that was already consumed, is ignored.
        if (event.consume() == ResumeViewModel.UploadStatus.FAILED) showError(getString(R.string.technical_error_message))
    }
}
