package app.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout

/** What a screen ends when it stops: here the loading overlay of a running request. */
typealias Subscription = ProgressOverlay

/**
 * A spinner over the whole of a screen's layout while a request runs; clicks under it are held.
 */
class ProgressOverlay(context: Context) : FrameLayout(context) {
    init {
        isClickable = true
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun attachTo(parent: ConstraintLayout) {
        parent.addView(this, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    fun cancel() = dismiss()
}
