/*
 * A plain function that calls update on the given card view.
 */
package app.resume

import com.zenterel.resume.UploadResumeCardView

class CardViewUpdateAction(private val cardView: UploadResumeCardView): () -> Unit {
    override fun invoke() {
        cardView.update();
    }
}
