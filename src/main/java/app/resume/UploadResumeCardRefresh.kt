/*
 * Wraps UploadResumeCardView.refresh on the held view as a no-argument function.
 */
package app.resume

import com.zenterel.resume.UploadResumeCardView

class UploadResumeCardRefresh(private val view: UploadResumeCardView) : Function0<Unit> {
    override fun invoke() {
        UploadResumeCardView.refresh(view)
    }
}
