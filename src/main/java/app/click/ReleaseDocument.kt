/*
 * Opens the resume preview document's file picker, doing nothing when that document is null.
 */
package app.click

import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment

internal class ReleaseDocument(
    private val fragment: SimplifiedApplicationFragment
) : () -> Unit {
    override fun invoke() {
        fragment.run {
            resumePreviewDocument?.launchFilePicker()
        }
    }
}
