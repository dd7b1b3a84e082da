/*
 * Handles a cover-letter upload click: it reports the click through both tracking channels, then
 * opens the cover letter document's file picker.
 */
package app.click

import app.analytics.TrackEvent
import app.analytics3.BaseEvent
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment

internal class OnCoverLetterUpload(
    private val fragment: SimplifiedApplicationFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.run {
            analytics.track(BaseEvent.CoverLetterUploadClicked)
            tracking.trackEvent(
                TrackEvent(
                    name = "cover_letter_upload_click",
                    screen = "job_details"
                )
            )
            // When coverLetterPreviewDocument is null no picker opens, but both tracking calls
            // have already run.
            fragment.coverLetterPreviewDocument?.launchFilePicker()
        }
    }
}
