/*
 * No-argument callable that puts the invalid-password message into the sign-in credential error
 * text; requireContext needs the fragment attached.
 */
package signin.ui

import com.zenterel.zenterel.R
import com.zenterel.login.signin.SignInFragment
import bindings.SignInBinding

class ShowInvalidPasswordError(
    private val binding: SignInBinding,
    private val fragment: SignInFragment
) : Function0<Unit> {

    override fun invoke() {

        binding.fgSignInTvErrorCredential.text =
            fragment.requireContext().getString(R.string.signin_invalid_password_error_message)
    }
}
