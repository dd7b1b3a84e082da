/*
 * Checks the text length as the user types: up to five characters clears the input layout's error,
 * and anything longer sets a format error.
 */
package app.savedjob.ui

import android.text.Editable
import android.text.TextWatcher
import app.legal.setFormatError
import com.zenterel.uicommon.DesignSystemFragment

class FragmentTextWatcher(private val fragment: DesignSystemFragment) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        if (charSequence != null) {
            if (charSequence.length <= 5) {
                fragment.binding!!.textInputLayout.isErrorEnabled = false
            } else {
                fragment.binding!!.textInputLayout.setFormatError(true)
            }
        }
        // Runs on every change, even for null text, and installs a fresh focus listener each time;
        // a null binding throws here.
        fragment.binding!!.location.onFocusChangeListener = FragmentFocusListener(fragment)
    }

    override fun afterTextChanged(editable: Editable?) {

    }
}
