/*
 * Makes a bottom-sheet dialog fragment open fully expanded once its dialog is shown. The position
 * code chooses which sheet class the fragment is cast to. Every branch then passes it to the same
 * expand step. That step finds the sheet view inside the dialog and sets its behavior state.
 */
package companyform

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.DialogFragment
import app.profile.language.LanguagePickerSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.experience.form.companies.BottomSheetCompaniesFragment
import com.zenterel.zenterel.R
import com.zenterel.sharedcomponents.profile.studylevel.StudyLevelPickerFragment
import company.picker.CompanyPickerSheet
import torvavo.TorvaVoBottomSheet

class BottomSheetShowListener(private val type: BottomSheetDialogFragment, private val position: Int) : DialogInterface.OnShowListener {
    override fun onShow(p0: DialogInterface?) {
        // Positions 0 to 3 each expect one sheet type, and any other value expects a study-level
        // picker; a mismatched pairing throws ClassCastException.
        when(position) {
            0 -> { expand(type as BottomSheetCompaniesFragment) }
            1 -> { expand(type as LanguagePickerSheet) }
            2 -> { expand(type as CompanyPickerSheet) }
            3 -> { expand(type as TorvaVoBottomSheet) }
            else -> { expand(type as StudyLevelPickerFragment) }
        }
    }

    // Fully expands the bottom sheet of the fragment's dialog
    private fun expand(fragment: DialogFragment) {
        val dialog = fragment.dialog as BottomSheetDialog
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
