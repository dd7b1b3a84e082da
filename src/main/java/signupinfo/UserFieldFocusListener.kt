package signupinfo

import android.view.View
import android.widget.EditText
import app.analytics.AnalyticsEvents
import app.util.AppHelpers
import com.zenterel.login.signup.info.SignUpInfoFragment

class UserFieldFocusListener(
    val fragment: SignUpInfoFragment,
    val userFieldType: Int
) :
    View.OnFocusChangeListener {

    /**
     * Only focus loss acts: the keyboard is always hidden, even when the text is null.
     */
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            AppHelpers.hideKeyboard(fragment)
            (view as EditText).text?.let { text ->
                // userFieldType holds an unboxed enum; branch on its ordinal
                when (userFieldType - 1) {
                    // Ordinal 0 checks the first name, 1 the last name; other ordinals change
                    // nothing. The view must be an EditText or the cast throws.
                    0 -> fragment.viewModel
                        .isFirstNameValid.value = AnalyticsEvents.isValidName(text.toString())
                    1 -> fragment.viewModel
                        .isLastNameValid.value = AnalyticsEvents.isValidName(text.toString())
                }
            }
        }
    }
}
