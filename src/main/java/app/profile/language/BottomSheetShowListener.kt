package app.profile.language

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R

/**
 * The language picker's position of companyform.BottomSheetShowListener, moved beside it: 1 expands the sheet.
 */
class BottomSheetShowListener(private val type: BottomSheetDialogFragment, private val position: Int) : DialogInterface.OnShowListener {
    override fun onShow(p0: DialogInterface?) {
        when(position) {
            1 -> { expand(type as LanguagePickerSheet) }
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
