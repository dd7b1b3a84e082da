/*
 * When the dialog appears, this show listener switches the BottomSheetBehavior of the dialog's
 * sheet container to expanded.
 */
package app.savedjob.ui

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenterel.zenterel.R

/**
 * Provides a [BottomSheetBehavior.STATE_EXPANDED] layout on start.
 */
object ExpandOnShowListener : DialogInterface.OnShowListener {
    /**
     * The cast assumes a BottomSheetDialog; if no design_bottom_sheet view is found, nothing
     * changes.
     */
    override fun onShow(di: DialogInterface?) {
        (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            ?.let { bottomSheet ->
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
    }
}
