/*
 * After every edit, marks the input layout as selected when the watched field holds text, then
 * refreshes the end icon so its state-dependent drawable follows that selection; the text is read
 * from the EditText itself, not from the editable passed in.
 */
package app.savedjob.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.util.isNotNullOrEmpty
import com.google.android.material.textfield.TextInputLayout

internal class ValidatingTextWatcher(private val editTextDropDown: EditText, private val textInput: TextInputLayout) :
    TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) = Unit
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(editable: Editable) {
        with(textInput) {
            isSelected = editTextDropDown.text.toString().isNotNullOrEmpty()
            refreshEndIconDrawableState()
        }
    }
}
