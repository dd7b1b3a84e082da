/*
 * Debounces typing in the location field: every change reschedules one fetch on the fragment's
 * handler.
 */
package places

import android.text.Editable
import android.text.TextWatcher

class SearchDebounceWatcher(private val sheet: BottomSheetLocationFragment) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        sheet.handler.apply {
            // Dropping the pending message first means only the last change fires; typing "ab" 100
            // ms apart fetches once, 300 ms after "b".
            removeMessages(BottomSheetLocationFragment.Companion.MSG_FETCH)
            sendEmptyMessageDelayed(BottomSheetLocationFragment.Companion.MSG_FETCH, BottomSheetLocationFragment.Companion.FILTER_AUTOCOMPLETE_DELAY)
        }
    }
}
