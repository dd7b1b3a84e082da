/*
 * A plain function that resets the given card view when invoked.
 */
package app.resume

import com.zenterel.resume.UploadResumeCardView

class CardViewResetAction(private val cardView: UploadResumeCardView): () -> Unit {
    override fun invoke() {
        cardView.reset();
    }
}
