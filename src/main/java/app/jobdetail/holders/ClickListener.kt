package app.jobdetail.holders

import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.zenterel.core.entities.Course
import com.zenterel.zenterel.R
import app.coursedialog.CourseAdapter
import app.coursedialog.CourseViewHolder
import app.ui.binding3.ProgressBinding
import io.didomi.sdk.j8_2
import io.didomi.sdk.m8_2
import io.didomi.sdk.purpose.common.model.PurposeCategory
import io.didomi.sdk.t8_2
import app.detail.ShortlistStickyApply
import text.format.MessageNode
import textutils.resolveText

/**
 * One listener class for several clicks, chosen by type. holder, target and callback are cast in
 * onClick, so they must match the types that type expects.
 */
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
     * Type 1: retry for an ErrorHolder. target and callback go in swapped order to match the
     * primary constructor.
     */
    constructor(
        holder: ErrorHolder,
        callback: (ShortlistStickyApply) -> Unit,
        target: ShortlistStickyApply
    ): this(holder, target, callback, 1)

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val holder = holder as DescriptionHolder
                val binding = target as ProgressBinding
                // The callback receives the expanded state from before the toggle.
                val onFoldClicked = callback as (Boolean) -> Unit

                onFoldClicked(holder.expanded)
                holder.expanded = !holder.expanded

                with(binding.stateCard as TextView) {
                    val context = context
                    text = if (holder.expanded) {
                        setBackgroundResource(R.drawable.bg_white_gradient)
                        context.resolveText(MessageNode.IDRes(R.string.job_details_description_unfold_button_title, null))
                    } else {
                        setBackgroundResource(android.R.color.transparent)
                        context.resolveText(MessageNode.IDRes(R.string.job_details_description_fold_button_title, null))
                    }
                }

                (binding.dialogDetailedAdItemFgTvJobDescriptionBodyWv as WebView).requestLayout()
            }
            1 -> {
                val holder = holder as ErrorHolder
                val callback = callback as (ShortlistStickyApply) -> Unit
                val jobAd = target as ShortlistStickyApply

                // Hides the error before starting the retry.
                holder.showError(false)
                callback(jobAd)
            }
            2 -> {
                val holder = holder as CourseViewHolder
                val clickListener = target as CourseAdapter.ClickListener
                val course = callback as Course

                val checkBox = holder.checkBox
                // The checkbox flips first, and the course copy reports that new state as
                // isSelected.
                checkBox.isChecked = !checkBox.isChecked
                clickListener.onCourseChecked(
                    course.copy(isSelected = holder.checkBox.isChecked),
                    holder.checkBox.isChecked
                )
            }
            // Types 3 and above pass their arguments straight through.
            3 -> j8_2.c(
                holder as AppCompatButton,
                target as j8_2,
                callback as t8_2.a_2,
                v
            )
            else -> m8_2.R(
                holder as m8_2,
                target as PurposeCategory,
                callback as Button,
                v
            )
        }
    }
}
