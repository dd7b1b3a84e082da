/*
 * When the dialog is shown, takes the CoursesDialog's BottomSheetDialog and, if its
 * design_bottom_sheet view exists, expands the sheet, makes it non-hideable and adds an
 * ExpandOnStateChangeCallback, which pushes every later state change back to expanded.
 */
package app.coursedialog

import android.content.DialogInterface
import android.graphics.Point
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenterel.zenterel.R
import com.zenterel.sharedcomponents.coursedialog.CoursesDialog

class BottomSheetExpander(@JvmField val dialog: CoursesDialog) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        val bottomSheetDialog = dialog.dialog as BottomSheetDialog
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            val display = dialog.requireActivity().windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val height = size.y

            // The peek height is the display height, so even the collapsed state shows the sheet
            // at full display height.
            behavior.setPeekHeight(height, true)
            behavior.setHideable(false)
            behavior.addBottomSheetCallback(ExpandOnStateChangeCallback(behavior))
        }
    }
}
