package app.savedjob.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.g0_2

internal class YearPickerViewModel : ViewModel() {
    internal val selectedYear = g0_2<Int>()
    /**
     * Lazily returns the same instance as selectedYear, not a separate one.
     */
    internal val selectedYearHolder by lazy { selectedYear }
}
