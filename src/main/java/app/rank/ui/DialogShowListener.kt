/*
 * Configures the bottom sheet once its dialog is shown. The sheet is opened fully expanded, and
 * its peek height is set to the display's height. It can't be hidden, and a further sheet callback
 * is added. Only type 1 is handled, and only when the dialog contains the Material bottom-sheet
 * container.
 */
package app.rank.ui

import android.content.DialogInterface
import android.graphics.Point
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R

/** EnhancedAccountBottomSheet's type 1 of profile.criteria.categories.DialogShowListener, moved beside it. */
class DialogShowListener(
    @JvmField val fragment: BottomSheetDialogFragment,
    @JvmField val type: Int
) : DialogInterface.OnShowListener {
    /**
     * The sheet's view exists only once the dialog is shown, which is why this setup waits for
     * onShow.
     */
    override fun onShow(dialogInterface: DialogInterface?) {
        when (type) {
            1 -> {
                // find the dialog to set configuration
                val bottomSheetDialog = (fragment as EnhancedAccountBottomSheet).dialog
                // design_bottom_sheet is the Material container view; if it isn't found, nothing
                // is configured.
                val bottomSheet = (bottomSheetDialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    val sheetFragment = fragment
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    sheetFragment.requireActivity().windowManager.defaultDisplay.let { display ->
                        Point().apply {
                            display.getSize(this)
                            // With the peek height equal to the display's height, even the
                            // collapsed state covers the screen; true animates the change.
                            behavior.setPeekHeight(y, true)
                        }
                    }
                    // With hiding turned off, the sheet can't be swiped away.
                    behavior.isHideable = false
                    ExpandBottomSheetCallback(behavior).let(behavior::addBottomSheetCallback)
                }
            }
        }
    }
}
