/*
 * Watches a text field on the sign-up credentials screen. Each change is posted as the view
 * model's usernameInput, and hasUsernameFocusChanged is set to whether the text is non-empty.
 */
package app.signup.credentials

import android.text.Editable
import android.text.TextWatcher
import app.util.isNotNullOrEmpty
import com.zenterel.login.signup.credentials.SignUpCredentialsFragment

internal class CredentialsPasswordWatcher(
    private val fragment: SignUpCredentialsFragment
) : TextWatcher {

    override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {
        // A null input is posted as the string "null", because toString on a null receiver returns
        // it.
        fragment.viewModel.usernameInput.postValue(input.toString())
        fragment.hasUsernameFocusChanged = input.isNotNullOrEmpty()
    }

    override fun beforeTextChanged(input: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(editable: Editable?) = Unit
}
