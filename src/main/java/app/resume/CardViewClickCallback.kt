/*
 * A plain function that runs the card's click handler, if set.
 */
package app.resume

import com.zenterel.resume.UploadResumeCardView

class CardViewClickCallback(private val cardView: UploadResumeCardView): () -> Unit {
    override fun invoke() {
        cardView.onClick?.invoke();
    }
}
