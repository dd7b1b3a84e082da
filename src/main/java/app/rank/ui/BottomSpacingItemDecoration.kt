package app.rank.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

/**
 * [RecyclerView.ItemDecoration] implementation to add spaces between [RecyclerView] items.
 * @param spacing defines spacing.
 * @param spacingPredicate defines spacing predicate.
 */
class BottomSpacingItemDecoration(
        private val spacing: Int,
        private val spacingPredicate: ((Int, Int) -> Boolean)? = null
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Any failure, such as layout params of another type, is logged and leaves the offsets
        // unchanged.
        runCatching {
            val lp = view.layoutParams as RecyclerView.LayoutParams
            val type = parent.adapter?.getItemViewType(lp.absoluteAdapterPosition)

            // verify that if the predicate is present, it returns true to apply the spacing
            if (type == null || spacingPredicate == null || spacingPredicate.invoke(type, lp.absoluteAdapterPosition)) {
                outRect.bottom = spacing
            }
        }.onFailure { Timber.e(it) }
    }
}
