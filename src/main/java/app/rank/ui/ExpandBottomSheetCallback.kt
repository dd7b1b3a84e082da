/*
 * Keeps a bottom sheet expanded: any state change, such as dragging or collapsing, sets the
 * behavior straight back to expanded. Slide events are ignored.
 */
package app.rank.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ExpandBottomSheetCallback(private val behavior: BottomSheetBehavior<View>) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}
