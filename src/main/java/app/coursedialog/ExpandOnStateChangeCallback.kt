package app.coursedialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

// Puts the sheet back to expanded on every state change
class ExpandOnStateChangeCallback(@JvmField val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Empty on purpose: only state changes matter here.
     */
    override fun onSlide(view: View, slideOffset: Float) {}

    /**
     * Runs for every state, the expanded one included.
     */
    override fun onStateChanged(view: View, state: Int) {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }
}
