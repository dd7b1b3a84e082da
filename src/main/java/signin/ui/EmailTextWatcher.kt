/*
 * Copies each change of the email text field into the sign-in view model's email value; the before
 * and after callbacks do nothing.
 */
package signin.ui

import android.text.Editable
import android.text.TextWatcher
import com.zenterel.login.signin.SignInFragment

class EmailTextWatcher(
    private val fragment: SignInFragment
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) = Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        fragment.viewModel.email.value = s.toString()
    }
}
