package studylevel

import android.text.Editable
import android.text.TextWatcher
import com.zenterel.sharedcomponents.profile.studylevel.CountryPickerFragment

class SearchDebounceWatcher(private val fragment: CountryPickerFragment) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        with(fragment) {
            // Debounce pattern : schedule an action for a specific time, reset timer on new input
            searchHandler.removeMessages(100)
            searchHandler.sendEmptyMessageDelayed(100, 300L)
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }
}
