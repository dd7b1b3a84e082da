/*
 * For kind 0, the JobSortBottomSheet's dialog is set fully expanded when it is shown, instead of
 * stopping at its peek height. The code finds the Material design_bottom_sheet container inside
 * the dialog and sets its BottomSheetBehavior state. Other kinds do nothing.
 */
package com.zenterel.search.filter.sort

import android.content.DialogInterface
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R

/** The sort sheet's kind 0 of search.sort.SheetShowListener, moved beside it: the sheet opens expanded. */
class SheetShowListener(
  private val target: BottomSheetDialogFragment,
  private val kind: Int,
) : DialogInterface.OnShowListener {
  override fun onShow(dialog: DialogInterface) {
    when (kind) {
      0 -> {
        val sheet: JobSortBottomSheet = target as JobSortBottomSheet
        val bottomSheetDialog = sheet.dialog as BottomSheetDialog
        val bottomSheet: View? =
          bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        // If the container is not found, the sheet keeps its default state and nothing fails.
        if (bottomSheet != null) {
          val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
          bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
      }
    }
  }
}
