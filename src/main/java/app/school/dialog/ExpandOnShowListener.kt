/*
 * Expands a bottom sheet dialog to full height as soon as it is shown, by finding the sheet's
 * internal view and setting its behavior state.
 */
package app.school.dialog

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenterel.zenterel.R

/**
 * Set the default height of the [com.google.android.material.bottomsheet.BottomSheetDialog] to be at the max
 */
object ExpandOnShowListener : DialogInterface.OnShowListener {

    override fun onShow(di: DialogInterface) {
        // The cast throws ClassCastException if this listener is attached to any dialog other than
        // a BottomSheetDialog.
        val dialog = di as BottomSheetDialog
        val bottomSheetInternal = dialog.findViewById<View>(R.id.design_bottom_sheet)
        // If the layout has no view with that id, the sheet keeps its default height.
        if (bottomSheetInternal != null) {
            BottomSheetBehavior.from(bottomSheetInternal).setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
