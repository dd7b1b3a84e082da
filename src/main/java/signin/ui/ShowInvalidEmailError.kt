/*
 * No-argument callable that puts the invalid-email message into the sign-in credential error text,
 * using the fragment's context.
 */
package signin.ui

import com.zenterel.zenterel.R
import com.zenterel.login.signin.SignInFragment
import bindings.SignInBinding

class ShowInvalidEmailError(
    private val binding: SignInBinding,
    private val fragment: SignInFragment
) : Function0<Unit> {

    override fun invoke() {

        binding.fgSignInTvErrorCredential.text =
            fragment.requireContext().getString(R.string.sign_in_invalid_email_error)
    }
}
