/*
 * Registered as the dialog's show listener, it reaches the sheet's own dialog rather than the
 * interface passed to onShow. It finds the Material bottom sheet container by id and drives it
 * through BottomSheetBehavior.
 */
package app.apply

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenterel.jobdetails.addetailed.twoca.congratulation.TwoClicksApplyCongratulationBottomsheet
import com.zenterel.zenterel.R

class CongratulationSheetShowListener(
    private val sheet: TwoClicksApplyCongratulationBottomsheet
) : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        // Puts the bottom sheet in the expanded state once the dialog is shown
        val bottomSheet = (sheet.dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
        // If the dialog has no such container, findViewById returns null and the state is left
        // unchanged.
        bottomSheet?.let {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
