/*
 * Binds a spacer row by hiding the main call-to-action and giving the title new wrap-content
 * LinearLayout params.
 */
package app.event.details

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.observers.ScreenItem.ScreenItemSpacer as SpacerItem
import com.zenterel.zenterel.databinding.EventDetailFullWidthBinding as FullWidthBinding

class TitleMarginViewHolder(private val binding: FullWidthBinding) :
    BaseViewHolder<SpacerItem>(binding.root) {
    override fun bind(position: Int, item: SpacerItem) {
        binding.mainCta.isVisible = false
        val newLayoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Only the title's current left and right margins carry over, 0 when its params hold
            // no margins; top and bottom become 0. Later binds read the params set here, so the
            // side margins stay the same.
            setMargins(
                (binding.title.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
                0,
                (binding.title.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
                0
            )
        }
        binding.title.layoutParams = newLayoutParams
    }

    companion object
}
