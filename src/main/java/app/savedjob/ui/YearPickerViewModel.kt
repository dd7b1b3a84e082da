package app.savedjob.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

/**
 * Holds the selected year as LiveData; selectedYearHolder lazily returns the same instance.
 */
class YearPickerViewModel : ViewModel() {
    internal val selectedYear = MutableLiveData<Int>()
    internal val selectedYearHolder by lazy { selectedYear }
}
