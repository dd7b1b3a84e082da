package app.coursedialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

// Puts the sheet back to expanded on every state change
class ExpandOnStateChangeCallback(@JvmField val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Empty on purpose: only state changes matter here.
     */
    override fun b(view: View) {}

    /**
     * Runs for every state, the expanded one included.
     */
    override fun c(view: View, state: Int) {
        behavior.E(BottomSheetBehavior.STATE_EXPANDED)
    }
}
