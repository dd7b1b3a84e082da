package profile.criteria.categories

import android.content.DialogInterface
import android.graphics.Point
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R
import com.zenterel.sharedcomponents.profile.studylevel.CountryPickerFragment
import app.rank.ui.EnhancedAccountBottomSheet
import app.rank.ui.ExpandBottomSheetCallback

/**
 * Shared show listener for three sheets. `type` picks the class `fragment` is cast to: 0 is
 * CategoryCriteriaBottomSheet, 1 is EnhancedAccountBottomSheet, any other value is
 * CountryPickerFragment. A mismatched pair throws ClassCastException when the dialog shows.
 */
class DialogShowListener(
    @JvmField val fragment: BottomSheetDialogFragment,
    @JvmField val type: Int
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        when (type) {
            0 -> {
                val bottomSheetDialog = (fragment as CategoryCriteriaBottomSheet).dialog
                // findViewById returns null when the sheet view is absent, and then the state is
                // left unchanged.
                val bottomSheet = (bottomSheetDialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                // 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead of at
                // its peek height.
                bottomSheet?.let { BottomSheetBehavior.from(it).state = 3 }
            }

            1 -> {
                // find the dialog to set configuration
                val bottomSheetDialog = (fragment as EnhancedAccountBottomSheet).dialog
                val bottomSheet = (bottomSheetDialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    val sheetFragment = fragment
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    sheetFragment.requireActivity().windowManager.defaultDisplay.let { display ->
                        Point().apply {
                            display.getSize(this)
                            // The peek height is the full display height in pixels, so collapsing
                            // still shows the whole sheet. true animates the change.
                            behavior.setPeekHeight(y, true)
                        }
                    }
                    // Not hideable, so dragging down cannot dismiss the sheet.
                    behavior.isHideable = false
                    ExpandBottomSheetCallback(behavior).let(behavior::addBottomSheetCallback)
                }
            }

            else -> {
                val bottomSheetDialog = (fragment as CountryPickerFragment).dialog
                val bottomSheet = (bottomSheetDialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.let { BottomSheetBehavior.from(it).state = 3 }
            }
        }
    }
}
