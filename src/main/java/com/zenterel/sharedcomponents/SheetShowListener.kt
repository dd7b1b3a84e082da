/*
 * Keeps ShortlistableDialogFragment's bottom sheet fully open once shown. For kind 1 it expands
 * the sheet, sets the peek height to the display's height and turns off hiding. Any other kind
 * leaves the sheet as it is.
 */
package com.zenterel.sharedcomponents

import android.content.DialogInterface
import android.graphics.Point
import android.view.Display
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R

/** ShortlistableDialogFragment's kind 1 of search.sort.SheetShowListener, moved beside it. */
class SheetShowListener(
  private val target: BottomSheetDialogFragment,
  private val kind: Int,
) : DialogInterface.OnShowListener {
  /**
   * The dialog argument is not used. The fragment's own dialog is read instead, and it must be a
   * BottomSheetDialog or the cast throws.
   */
  override fun onShow(dialog: DialogInterface) {
    when (kind) {
      1 -> {
        val bottomSheetFragment: ShortlistableDialogFragment =
          target as ShortlistableDialogFragment
        val bottomSheetDialog = bottomSheetFragment.dialog as BottomSheetDialog
        val bottomSheet: View? =
          bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
          val bsb: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
          bsb.setState(BottomSheetBehavior.STATE_EXPANDED)
          // The default display's height in pixels is read into displaySize.y and passed as the peek height.
          val display: Display = bottomSheetFragment.requireActivity().windowManager.defaultDisplay
          val displaySize: Point = Point()
          display.getSize(displaySize)

          // With the peek at full display height, even the collapsed state fills the screen. The
          // true argument animates the change.
          bsb.setPeekHeight(displaySize.y, true)
          // The sheet cannot be dragged down into the hidden state.
          bsb.setHideable(false)
        }
      }
    }
  }
}
