/*
 * Keeps a bottom sheet pinned open: the callback registered on a sheet's behavior answers every
 * state change by setting that same behavior back to expanded.
 */
package app.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED

class BottomSheetStateCallback(
    private val behavior: BottomSheetBehavior<View>,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        //currently not used
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        behavior.setState(STATE_EXPANDED)
    }
}
