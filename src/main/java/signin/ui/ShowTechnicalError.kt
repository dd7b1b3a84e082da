/*
 * No-argument callable that writes the technical error message into the sign-in credential error
 * text.
 */
package signin.ui

import com.zenterel.zenterel.R
import com.zenterel.login.signin.SignInFragment
import bindings.SignInBinding

class ShowTechnicalError(
    private val binding: SignInBinding,
    private val fragment: SignInFragment
) : Function0<Unit> {

    override fun invoke() {

        binding.fgSignInTvErrorCredential.text = fragment.getString(R.string.technical_error_message)
    }
}
