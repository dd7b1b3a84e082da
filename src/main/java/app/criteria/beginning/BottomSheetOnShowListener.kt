/*
 * Makes a Material bottom sheet dialog open fully expanded when it is shown, with the behaviour
 * chosen by an integer type. Types 0 and 1 expand the sheet and any other type leaves the dialog
 * as it is. The companion holds one shared instance for each case.
 */
package app.criteria.beginning

import android.content.DialogInterface
import android.view.View
import app.school.dialog.SchoolViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenterel.zenterel.R

class BottomSheetOnShowListener(private val type: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        when (type) {
            0, 1 -> {
                (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.let {
                    BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            else -> {
                val listener = SchoolViewHolder.defaultPosition
            }
        }
    }

    companion object {
        val beginningCriteriaListener = BottomSheetOnShowListener(0)
        val acceptNotificationsListener = BottomSheetOnShowListener(1)
        val noOpListener = BottomSheetOnShowListener(2)
    }
}
