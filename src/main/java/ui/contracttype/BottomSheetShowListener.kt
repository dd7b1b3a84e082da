/*
 * Forces a bottom sheet dialog to open fully expanded by finding its sheet container view when the
 * dialog is shown and setting that view's BottomSheetBehavior state.
 */
package ui.contracttype

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenterel.zenterel.R

object BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // The cast throws ClassCastException if this listener is attached to any other dialog type
        // or receives null.
        val bottomSheetDialog = dialog as BottomSheetDialog
        val containerView =
                bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        // If no view with the container id exists, nothing changes and the sheet keeps its default
        // state.
        if (containerView != null) {
            BottomSheetBehavior.from(containerView).state =
                    BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
