package profile.criteria.categories

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R
import com.zenterel.sharedcomponents.profile.studylevel.CountryPickerFragment

/**
 * Shared show listener for three sheets. `type` picks the class `fragment` is cast to: 0 is
 * CategoryCriteriaBottomSheet (1, EnhancedAccountBottomSheet, moved beside it in app.rank.ui), any other value is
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

            else -> {
                val bottomSheetDialog = (fragment as CountryPickerFragment).dialog
                val bottomSheet = (bottomSheetDialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
                bottomSheet?.let { BottomSheetBehavior.from(it).state = 3 }
            }
        }
    }
}
