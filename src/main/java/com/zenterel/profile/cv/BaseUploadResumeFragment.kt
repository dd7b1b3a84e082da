package com.zenterel.profile.cv

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import app.document.PreviewResult
import app.resume.ResumeImportHandler
import app.resume.ResumeUploader
import app.resume.ResumeViewModel
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.zenterel.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The CV step's base: its view model, and the file picker (ResumeUploader) that its addCV opens. A picked
 * or given file is checked as the CV screens check it (ResumeViewModel.updatePreview) and, when valid, uploaded;
 * otherwise the subclass shows the error.
 */
abstract class BaseUploadResumeFragment : Fragment() {

    val viewModel: ResumeViewModel by viewModel()

    private var uploader: ResumeUploader? = null

    abstract fun showErrorMessage(text: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here: the picker's launcher must exist before the fragment starts.
        val uploader = ResumeUploader(
            viewModel,
            PreviewDocument.DocumentType.ResumeType(getString(R.string.resume_preview_view_title)),
            { preview -> viewModel.updatePreview(preview) },
            { error -> showErrorMessage(error) }
        ).also { it.registerResultLauncher(this) }
        this.uploader = uploader
        viewModel.pickResumeEvent.observe(this) { event -> event.consume()?.let { uploader.launchFilePicker() } }
        viewModel.resumeToUpload.observe(this) { event ->
            event.consume()?.let { uri ->
                ResumeImportHandler(uploader, this).onActivityResult(ActivityResult(Activity.RESULT_OK, Intent().setData(uri)))
            }
        }
        viewModel.getPreviewLiveData().observe(this) { event ->
            when (val result = event.consume()) {
                is PreviewResult.FileIsValid ->
                    (result.document as? PreviewDocument.FileDocument)?.let { viewModel.uploadResume(it, requireActivity()) }
                PreviewResult.FileFailed -> showErrorMessage(getString(R.string.update_resume_view_file_wrong_format_error_message))
                PreviewResult.FileTooLarge -> showErrorMessage(getString(R.string.update_resume_view_file_too_big_error_message))
                PreviewResult.FileLoading, PreviewResult.FileUnsupported -> showErrorMessage(getString(R.string.technical_error_message))
                null -> Unit
            }
        }
    }
}
