/*
 * A card that shows one resume upload state as a title, a subtitle, an optional icon, and one of
 * three end widgets: an arrow, a loader or a preview button. Setting state picks a ViewStateDetail
 * for the value, applies its texts and visibilities, and rebinds the root click to the matching
 * callback. The init block inflates and binds the layout before it assigns the first state,
 * because the setter reads the binding.
 */
package com.zenterel.resume

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ViewUploadResumeCardBinding as UploadResumeCardBinding
import app.resume.UploadResumeState

class UploadResumeCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STATE
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This initializer writes the backing field without running the setter, so nothing is drawn
     * until init assigns a state.
     */
    var state: UploadResumeState = UploadResumeState.UploadIdleState
        set(value) {
            field = value

            // Each local helper shows exactly one of the arrow, the loader and the preview button,
            // and hides the other two.
            fun showDefaultDisplay() {
                currentBinding.redirectionArrow.visibility = View.VISIBLE
                currentBinding.loader.visibility = View.GONE
                currentBinding.previewButton.visibility = View.GONE
            }

            fun showLoading() {
                currentBinding.loader.visibility = View.VISIBLE
                currentBinding.redirectionArrow.visibility = View.GONE
                currentBinding.previewButton.visibility = View.GONE
            }

            fun showPreview() {
                currentBinding.previewButton.visibility = View.VISIBLE
                currentBinding.redirectionArrow.visibility = View.GONE
                currentBinding.loader.visibility = View.GONE
            }

            // The when must cover every state, and only the success state supplies a file name,
            // which replaces the subtitle resource.
            val viewState = when (value) {
                is UploadResumeState.UploadFailedState -> {
                    ViewStateDetail(endSectionDisplay = ::showDefaultDisplay)
                }
                is UploadResumeState.UploadInProgressState -> {
                    ViewStateDetail(endSectionDisplay = ::showDefaultDisplay, onClick = { onUploadResumeClick?.invoke() }, showImage = true)
                }
                is UploadResumeState.UploadIdleState -> {
                    ViewStateDetail(endSectionDisplay = ::showLoading, onClick = { onCurrentResumeClick?.invoke() }, showImage = true)
                }
                is UploadResumeState.UploadSuccessState -> {
                    ViewStateDetail(endSectionDisplay = ::showPreview, onClick = { onUploadResumeClick?.invoke() }, fileName = value.fileName)
                }
            }

            with(currentBinding) {
                title.text = context.getString(value.cvFieldTitleRes)
                subtitle.text = viewState.fileName ?: context.getString(value.updateTitleRes)
                icon.visibility = if (viewState.showImage) View.VISIBLE else View.GONE
                viewState.endSectionDisplay.invoke()

                // onClick is fixed per state, but the callbacks it calls are read at click time,
                // so they can be set after the state; in the failed state a click does nothing.
                root.setOnClickListener {
                    viewState.onClick?.invoke()
                }
            }
        }

    /**
     * Holds one render: an optional subtitle override, a click action, the icon visibility and the
     * function that sets the end widgets.
     */
    data class ViewStateDetail(
        val fileName: String? = null,
        val onClick: (() -> Unit)? = null,
        val showImage: Boolean = false,
        val endSectionDisplay: () -> Unit
    )

    var onCurrentResumeClick: (() -> Unit)? = null

    var onUploadResumeClick: (() -> Unit)? = null

    private var binding: UploadResumeCardBinding? = null
    /**
     * Throws if it is read before init binds the layout.
     */
    private val currentBinding: UploadResumeCardBinding
        get() = binding!!

    init {
        // Inflated with attachToRoot false and then added by hand, so the layout root becomes a
        // child of this card.
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_upload_resume_card, this, false).also {
            addView(it)
        }
        binding = UploadResumeCardBinding.bind(contentView)
        // Goes through the setter, which draws the first state.
        state = UploadResumeState.UploadFailedState
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
