/*
 * Expands a bottom sheet dialog when it shows, by finding the dialog's standard sheet container
 * and setting its behaviour's state.
 */
package sheet

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Opens a bottom sheet fully as soon as its dialog shows.
 */
class ShowListener(private val fragment: DialogFragment, private val dialog: BottomSheetDialog) : DialogInterface.OnShowListener {
    override fun onShow(shown: DialogInterface?) {
        // If the dialog holds no sheet container, nothing happens.
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        // No change is made once the fragment is no longer added.
        if (fragment.isAdded) BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
    }
}
