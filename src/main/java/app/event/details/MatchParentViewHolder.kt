package app.event.details

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.observers.ScreenItem
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.EventDetailFullWidthBinding as FullWidthBinding

class MatchParentViewHolder(private val binding: FullWidthBinding) : BaseViewHolder<ScreenItem>(binding.root) {
    override fun bind(position: Int, screenItem: ScreenItem) {
        // Any item other than ScreenItemLoaded throws ClassCastException here.
        screenItem as ScreenItem.ScreenItemLoaded

        binding.run {
            // The event could not be loaded: the item says so, and nothing here can load it again.
            title.setText(R.string.event_detail_load_error_message)
            mainCta.isVisible = false
            // Replaces the root's layout params so it fills its parent both ways.
            root.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    companion object
}
