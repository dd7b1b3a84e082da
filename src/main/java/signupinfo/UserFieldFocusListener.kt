package signupinfo

import android.view.View
import android.widget.EditText
import app.analytics.AnalyticsEvents
import app.util.AppHelpers
import com.zenterel.login.signup.info.SignUpInfoFragment
import util.FieldTypeMapper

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
                when (FieldTypeMapper.ordinal(userFieldType)) {
                    // Ordinal 0 sends normalized text to isSignUpLoading, 1 to isSubmitting; other
                    // ordinals change nothing. The view must be an EditText or the cast throws.
                    0 -> fragment.viewModel
                        .isSignUpLoading.j(AnalyticsEvents.normalizeInput(text.toString()))
                    1 -> fragment.viewModel
                        .isSubmitting.j(AnalyticsEvents.normalizeInput(text.toString()))
                }
            }
        }
    }
}
