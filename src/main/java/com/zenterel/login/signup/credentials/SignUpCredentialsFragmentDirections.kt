/*
 * Builds the navigation action from the credentials step to the e-mail verification sheet; the
 * companion factory is the only way to get one, and each read of arguments packs a fresh Bundle.
 */
package com.zenterel.login.signup.credentials

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenterel.zenterel.R

class SignUpCredentialsFragmentDirections private constructor() {
    private data class ActionSignUpCredentialsFragmentToEmailVerificationBottomSheetFragment(
        val source: EditSignUpSource,
        val messages: Array<String>,
    ) : NavDirections {
        override val actionId: Int get() = R.id.action_signUpCredentialsFragment_to_emailVerificationBottomSheetFragment

        override val arguments: Bundle get() = Bundle().apply {
            putSerializable("source", source)
            // The sheet joins these with line breaks; an empty array keeps its default text.
            putStringArray("messages", messages)
        }
    }

    companion object {
        fun actionSignUpCredentialsFragmentToEmailVerificationBottomSheetFragment(source: EditSignUpSource, messages: Array<String>): NavDirections =
            ActionSignUpCredentialsFragmentToEmailVerificationBottomSheetFragment(source, messages)
    }
}
