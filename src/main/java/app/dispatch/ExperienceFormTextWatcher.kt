/*
 * Keeps the view model's form title in step with a text field: after each edit it copies the text
 * into formData and sets whether the form is complete with setValue, which needs the main thread
 * that text callbacks run on.
 */
package app.dispatch

import android.text.Editable
import android.text.TextWatcher
import app.util.AppHelpers
import com.zenterel.experience.form.ExperienceFormFragment

class ExperienceFormTextWatcher(val fragment: ExperienceFormFragment) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        with(fragment.viewModel) {
            formData = formData.copy(title = editable.toString()).also {
                formValidState.setValue(AppHelpers.isComplete(it))
            }
        }
    }
}
