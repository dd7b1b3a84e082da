/*
 * Saves first or last name edits when a text field loses focus, and dismisses the fragment's
 * success snackbar when a field gains focus. On blur it hides the keyboard, then hands the field
 * text to the view model twice, first as a change notification and then as an update call.
 */
package app.profile.editing

import android.view.View
import android.widget.EditText
import app.util.AppHelpers
import com.zenterel.profile.editing.EditProfileFragment

/**
 * The view passed in must be an EditText, because the cast on blur throws ClassCastException for
 * any other view.
 */
class CourseFieldFocusListener(val editProfileFragment: EditProfileFragment, val fieldType: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        with(editProfileFragment) {
            if (hasFocus) {
                getSuccessSnackbar()?.dismiss()
            } else {
                // The keyboard is hidden on every blur, even when the text turns out to be null.
                AppHelpers.hideKeyboard(this)
                (v as EditText).text?.let {
                    // 0 is the first name field, 1 the last name field
                    when (fieldType - 1) {
                        // With fieldType 1 the subtraction gives 0 and the first name is saved,
                        // and fieldType 2 gives 1 for the last name. Any other value falls to the
                        // empty else and saves nothing.
                        0 -> {
                            viewModel.onFirstNameChanged(it.toString())
                            viewModel.updateFirstName(it.toString())
                        }
                        1 -> {
                            viewModel.onLastNameChanged(it.toString())
                            viewModel.updateLastName(it.toString())
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }
}
