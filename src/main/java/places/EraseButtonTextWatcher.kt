/*
 * Shows the sheet's erase button only while the location field holds text. Clicking erase empties
 * the field, which hides the button again.
 */
package places

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.zenterel.zenterel.databinding.BottomSheetFilterLocationBinding as ScrollableFormBinding
import com.zenterel.uicommon.FixedKeyboardEditText

class EraseButtonTextWatcher(
    private val binding: ScrollableFormBinding,
    private val editText: FixedKeyboardEditText) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        // Reads the watched field itself rather than the editable argument; any non-empty text
        // shows the button.
        binding.bottomSheetFilterBtErase.visibility = if (editText.text.toString().length > 0) View.VISIBLE else View.GONE
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        // no op
    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        // no op
    }
}
