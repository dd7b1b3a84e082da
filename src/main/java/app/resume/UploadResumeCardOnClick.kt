/*
 * Forwards each call to the view's onClick callback, skipping it when unset.
 */
package app.resume

import com.zenterel.resume.UploadResumeCardView

class UploadResumeCardOnClick(private val view: UploadResumeCardView) : Function0<Unit> {
    override fun invoke() {
        view.onClick?.invoke()
    }
}
