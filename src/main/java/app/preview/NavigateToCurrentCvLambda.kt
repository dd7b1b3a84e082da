/*
 * Navigates from the preview to the current CV screen as a no-argument callback. It asks that
 * screen to upload the previewed document, passing on the failure and password flags and staying
 * in the flow.
 */
package app.preview

import app.util.AppHelpers
import com.zenterel.resume.preview.PreviewDocumentFragment

class NavigateToCurrentCvLambda(
    private val fragment: PreviewDocumentFragment,
    private val previewFailed: Boolean,
    private val resumeWithPassword: Boolean
) : () -> Unit {
    override fun invoke() {
        val event =
            PreviewDocumentFragmentDirections.actionPreviewDocumentFragmentToCurrentCVFragment(
                shouldUploadResume = true,
                resumeToUpload = fragment.args.previewDocument,
                previewFailed = previewFailed,
                resumeWithPassword = resumeWithPassword,
                shouldExitFlow = false
            )
        // The navigation goes through the shared view model instead of this fragment's own
        // controller.
        AppHelpers.getSharedViewModel(fragment).navigateWithDirections(event)
    }
}
