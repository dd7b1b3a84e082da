/*
 * Dispatches clicks on an integer type code. Type 0 folds or unfolds a description item, and type
 * 1 hides an error item's message and retries with a job section. The holder, target and callback
 * are kept untyped and cast back in onClick, so their runtime types must match the code. Otherwise
 * the cast throws on click. DescriptionHolder builds type 0 through the primary constructor, and
 * the secondary constructor fixes type 1 for an ErrorHolder.
 */
package app.jobdetail.holders

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ItemJobDetailDescriptionBinding as ProgressBinding
import app.detail.ShortlistStickyApply
import text.format.MessageNode
import app.util2.resolveLocalizedString as resolveText

class ClickListener(
    holder: Any,
    target: Any,
    callback: Any,
    type: Int
) : View.OnClickListener {
    private val type: Int
    private val holder: Any
    private val callback: Any
    private val target: Any
    init {
        this.type = type
        this.holder = holder
        this.callback = callback
        this.target = target
    }

    /**
     * The argument order is reordered to the primary's holder, target, callback order, with type
     * set to 1.
     */
    constructor(
        holder: ErrorHolder,
        callback: (ShortlistStickyApply) -> Unit,
        target: ShortlistStickyApply
    ): this(holder, target, callback, 1)

    /**
     * Type codes other than 0 and 1 do nothing.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val holder = holder as DescriptionHolder
                val binding = target as ProgressBinding
                val onFoldClicked = callback as (Boolean) -> Unit

                // The callback receives the state before toggling. Starting expanded, it gets
                // true, expanded becomes false, and the button shows the fold title on a
                // transparent background.
                onFoldClicked(holder.expanded)
                holder.expanded = !holder.expanded

                with(binding.foldButton as TextView) {
                    val context = context
                    text = if (holder.expanded) {
                        setBackgroundResource(R.drawable.bg_white_gradient)
                        context.resolveText(MessageNode.StringNode(R.string.job_details_description_unfold_button_title, null))
                    } else {
                        setBackgroundResource(android.R.color.transparent)
                        context.resolveText(MessageNode.StringNode(R.string.job_details_description_fold_button_title, null))
                    }
                }

                (binding.dialogDetailedAdItemFgTvJobDescriptionBodyWv as WebView).requestLayout()
            }
            1 -> {
                val holder = holder as ErrorHolder
                val callback = callback as (ShortlistStickyApply) -> Unit
                val jobAd = target as ShortlistStickyApply

                // The error message is hidden before the retry callback runs.
                holder.showError(false)
                callback(jobAd)
            }
        }
    }
}
