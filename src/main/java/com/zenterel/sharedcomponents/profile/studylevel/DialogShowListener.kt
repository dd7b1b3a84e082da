package com.zenterel.sharedcomponents.profile.studylevel

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R

/**
 * The country picker's branch of profile.criteria.categories.DialogShowListener (its default type), moved beside the
 * picker: the sheet opens fully expanded.
 */
class DialogShowListener(
    @JvmField val fragment: BottomSheetDialogFragment,
    @JvmField val type: Int
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        val bottomSheetDialog = (fragment as CountryPickerFragment).dialog
        val bottomSheet = (bottomSheetDialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.let { BottomSheetBehavior.from(it).state = 3 }
    }
}
