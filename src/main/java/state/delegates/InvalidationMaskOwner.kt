package state.delegates

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.widget.FrameLayout

/**
 * A card that can be covered by a plain mask of one colour with rounded corners (a row whose content is not known
 * yet): the corner radius and colour are set first, applyMask then lays the mask over the content.
 */
open class InvalidationMaskOwner(context: Context) : FrameLayout(context) {
    private var cornerRadius = 0f
    private var maskColor = 0

    fun setMaskCornerRadius(radius: Float) {
        cornerRadius = radius
    }

    fun setMaskColor(color: Int) {
        maskColor = color
    }

    fun applyMask() {
        foreground = GradientDrawable().apply {
            cornerRadius = this@InvalidationMaskOwner.cornerRadius
            setColor(maskColor)
        }
    }
}
