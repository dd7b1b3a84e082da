/*
 * Calls setFormatError with true while the text is null or empty and with false otherwise, on
 * every change. The other two callbacks do nothing.
 */
package app.profile.editing

import android.text.Editable
import android.text.TextWatcher
import app.legal.setFormatError
import app.util.isNotNullOrEmpty
import com.google.android.material.textfield.TextInputLayout

class TextInputWatcher(val layout: TextInputLayout) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Deleting the last character passes true, and typing one character into an empty field
        // passes false.
        layout.setFormatError(!s.isNotNullOrEmpty())
    }
}
