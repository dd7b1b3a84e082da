package company.picker

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R

/**
 * The company picker's case (position 2) of companyform.BottomSheetShowListener, beside the picker: the sheet opens
 * fully expanded.
 */
class BottomSheetShowListener(private val type: BottomSheetDialogFragment, private val position: Int) : DialogInterface.OnShowListener {
    override fun onShow(p0: DialogInterface?) {
        when(position) {
            2 -> { expand(type as CompanyPickerSheet) }
        }
    }

    // Fully expands the bottom sheet of the fragment's dialog
    private fun expand(fragment: DialogFragment) {
        val dialog = fragment.dialog as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        // If the sheet view is not found, the sheet keeps its default state.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
