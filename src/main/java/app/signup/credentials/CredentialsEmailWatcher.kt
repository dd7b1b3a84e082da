/*
 * Watches a text field on the sign-up credentials screen. On each change it publishes the text as
 * the view model's passwordInput, shows the password field's end icon only while text is present,
 * and stores that non-emptiness in isPasswordValid.
 */
package app.signup.credentials

import android.text.Editable
import android.text.TextWatcher
import bindings.SignUpCredentialsBinding
import app.util.isNotNullOrEmpty
import com.zenterel.login.signup.credentials.SignUpCredentialsFragment

internal class CredentialsEmailWatcher(
    private val fragment: SignUpCredentialsFragment,
    private val binding: SignUpCredentialsBinding
) : TextWatcher {

    override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {
        // postValue allows the call from any thread; a null input is posted as the string "null",
        // because toString on a null receiver returns it.
        fragment.viewModel.passwordInput.postValue(input.toString())
        val isNotNullOrEmpty = input.isNotNullOrEmpty()
        binding.fgSignUpTiPassword.setEndIconVisible(isNotNullOrEmpty)
        fragment.isPasswordValid = isNotNullOrEmpty
    }

    override fun beforeTextChanged(input: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun afterTextChanged(editable: Editable?) = Unit
}
