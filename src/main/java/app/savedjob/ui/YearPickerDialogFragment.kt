/*
 * A bottom sheet where the user picks a year on a number wheel and confirms with a button. It
 * inflates year_picker_dialog, expands the sheet on show, limits the wheel to fifty years back and
 * ten ahead of the current year, and starts at the year given in its arguments.
 */
package app.savedjob.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import app.callback.NumberPickerListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView
import com.shawnlin.numberpicker.NumberPicker
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class YearPickerDialogFragment : BottomSheetDialogFragment() {
    /**
     * Obtained through Koin's sharedViewModel, so it is activity-scoped and seen by the host and
     * its other fragments.
     */
    internal val viewModel: YearPickerViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (requireDialog() as BottomSheetDialog).apply {
            dismissWithAnimation = true
        }
        dialog?.apply {
            // Makes the sheet open fully expanded rather than collapsed.
            setOnShowListener(ExpandOnShowListener)
            window?.apply {
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }

        val selectYearBn = view.findViewById<View>(R.id.year_picker_dialog_bn) as MainButtonView
        val yearNumberPicker = view.findViewById<View>(R.id.year_picker_dialog_picker) as NumberPicker
        val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
        yearNumberPicker.let {
            // For a current year Y, the range runs from Y-50 to Y+10, 61 values in all.
            it.minValue = currentYear - 50
            it.maxValue = currentYear + 10

            // Uses the current year only when there are no arguments; a Bundle without the key
            // yields 0.
            it.value = arguments?.getInt(SELECTED_YEAR_DATA) ?: currentYear
            it.typeface = ResourcesCompat.getFont(it.context, R.font.poppins)
            it.setSelectedTypeface(it.typeface)
            it.setFormatter("%04d")
        }
        selectYearBn.setOnClickListener(
            MultiClickListener(
                NumberPickerListener(this, 8),
                yearNumberPicker,
                this,
                0,
            ),
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.year_picker_dialog, container, false)

    companion object {
        private const val SELECTED_YEAR_DATA = "selected_year"
    }
}
