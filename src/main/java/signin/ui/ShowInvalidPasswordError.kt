package signin.ui

import app.util2.resolveLocalizedString
import com.zenterel.zenterel.R
import com.zenterel.login.signin.SignInFragment
import databinding.SignInBinding
import text.format.MessageNode

/**
 * Usable wherever a () -> Unit is expected. It puts the localized invalid-password message into
 * the shared error text.
 */
class ShowInvalidPasswordError(
    private val binding: SignInBinding,
    private val fragment: SignInFragment
) : Function0<Unit> {

    /**
     * requireContext throws IllegalStateException when the fragment is not attached.
     */
    override fun invoke() {

        binding.errorText.text =
            fragment.requireContext().resolveLocalizedString(MessageNode.StringNode(R.string.signin_invalid_password_error_message, null))
    }
}
