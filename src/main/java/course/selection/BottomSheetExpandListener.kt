/*
 * When the dialog is shown, finds the bottom sheet view inside the SimpleCourseDialog's
 * BottomSheetDialog and sets its behavior to expanded, so the sheet opens at full height.
 */
package course.selection

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenterel.zenterel.R
import com.zenterel.sharedcomponents.coursedialog_simple_selection.SimpleCourseDialog

class BottomSheetExpandListener(private val dialog: SimpleCourseDialog) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // The cast throws if the dialog is null or is not a BottomSheetDialog.
        val d = dialog.dialog as BottomSheetDialog
        val bottomSheetInternal = d.findViewById<View>(R.id.design_bottom_sheet)
        // If no sheet view is found, the sheet keeps its default state.
        if (bottomSheetInternal != null) {
            BottomSheetBehavior.from(bottomSheetInternal).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
