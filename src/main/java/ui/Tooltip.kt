package ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/** The Jobs tab's loading mark, laid over its screen while the job of a link is fetched. */
class Tooltip(context: Context) : FrameLayout(context) {
    init {
        isClickable = true
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun attachTo(container: ViewGroup) = container.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
