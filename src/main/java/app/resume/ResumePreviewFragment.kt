/*
 * Base fragment that shares the activity-scoped ResumeViewModel and, each time its view is
 * created, builds a ResumeUploader for resume documents whose callbacks route a loaded preview or
 * an error text to the overridable hooks below. openResumeWith acts only while both a current
 * resume and a presenter exist, so it does nothing before onViewCreated or after onDestroyView.
 */
package app.resume

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.zenterel.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

open class ResumePreviewFragment : Fragment() {

    val viewModel: ResumeViewModel by sharedViewModel()

    protected var presenter: ResumeUploader? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = ResumeUploader(
            viewModel,
            PreviewDocument.DocumentType.ResumeType(getString(R.string.resume_preview_view_title)),
            { previewDoc -> onPreviewLoaded(previewDoc) },
            { error -> showError(error) }
        ).also { it.registerResultLauncher(this) }
    }

    override fun onDestroyView() {
        // Dropping the presenter releases callbacks that capture this fragment.
        presenter = null
        super.onDestroyView()
    }

    open fun showError(text: String) { /* nothing */ }

    open fun onPreviewLoaded(preview: PreviewDocument.FileDocument) { /* nothing */ }

    fun openResumeWith(fragment: Fragment, uploadMethod: ResumeUploader.UploadMethod) {
        viewModel.currentResume?.let {
            presenter?.onUploadMethodSelected(fragment, uploadMethod, it)
        }
    }
}
