/*
 * Lays a centered spinner over its whole parent; because it is clickable, it takes the touches
 * meant for the views beneath.
 */
package widgets

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/** A spinner laid over a screen while it waits, removed again by detach. */
class LoadingView(context: Context) : FrameLayout(context) {
    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        isClickable = true
    }

    fun show(parent: ViewGroup) {
        // Detaching first lets show move the view to a new parent, since adding a view that
        // already has a parent throws.
        detach()
        parent.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun detach() {
        (parent as? ViewGroup)?.removeView(this)
    }
}
