/*
 * Holds back search handling in the fragment until typing pauses.
 */
package companyform

import android.text.Editable
import android.text.TextWatcher
import com.zenterel.experience.form.companies.BottomSheetCompaniesFragment

/**
 * debounces requests
 */
class SearchDebounceWatcher(val fragment: BottomSheetCompaniesFragment): TextWatcher {
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // The pending message 100 is dropped before it is posted again with a 300 ms delay, so it
        // fires only after 300 ms with no further change.
        fragment.searchHandler.removeMessages(100)
        fragment.searchHandler.sendEmptyMessageDelayed(100, 300)
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

    override fun afterTextChanged(p0: Editable?) {}
}
