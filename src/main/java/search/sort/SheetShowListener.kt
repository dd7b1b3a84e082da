package search.sort

import android.content.DialogInterface
import android.graphics.Point
import android.view.Display
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R
import places.BottomSheetLocationFragment as LocationBottomSheetFragment

class SheetShowListener(
  private val target: BottomSheetDialogFragment,
  private val kind: Int,
) : DialogInterface.OnShowListener {
  override fun onShow(dialog: DialogInterface) {
    // The kind selects which fragment type the target is cast to. A mismatched pair throws
    // ClassCastException when the dialog shows. Kinds 0 (the sort sheet) and 1 (the shortlist
    // dialogs) stand beside their screens, in com.zenterel.search.filter.sort and
    // com.zenterel.sharedcomponents; only the location sheet builds this one, with 2.
    when (kind) {
      else -> {
        // Every kind lands here, so the target must be a LocationBottomSheetFragment.
        val sheet: LocationBottomSheetFragment = target as LocationBottomSheetFragment
        val bottomSheetDialog = sheet.dialog as BottomSheetDialog
        val bottomSheet: View? =
          bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
          val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
          bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
      }
    }
  }
}
