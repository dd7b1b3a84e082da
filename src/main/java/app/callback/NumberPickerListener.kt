package app.callback

import app.savedjob.ui.YearPickerDialogFragment

/** The number picked in a picker sheet, by kind: 8 is the year of YearPickerDialogFragment, kept in its shared view model. */
class NumberPickerListener(private val target: Any, private val kind: Int) {
    fun onValueSelected(value: Int) {
        when (kind) {
            8 -> (target as YearPickerDialogFragment).viewModel.selectedYear.value = value
        }
    }
}
