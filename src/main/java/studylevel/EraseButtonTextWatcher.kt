/*
 * Shows the erase button while the search field holds any text and hides it once the field is
 * empty, reacting only after each edit.
 */
package studylevel

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.zenterel.zenterel.databinding.FragmentCountryPickerBinding
import com.zenterel.uicommon.FixedKeyboardEditText

class EraseButtonTextWatcher(private val eraseButtonHolder: FragmentCountryPickerBinding, private val searchField: FixedKeyboardEditText) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val eraseButton: ImageView = eraseButtonHolder.eraseButton
        val shouldShow: Boolean = searchField.text.toString().isNotEmpty()
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        eraseButton.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

}
