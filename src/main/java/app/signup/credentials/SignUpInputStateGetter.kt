/*
 * Zero-argument callback that returns the view model's inputState each time it is invoked.
 */
package app.signup.credentials

import kotlin.jvm.internal.Lambda

class SignUpInputStateGetter(private val viewModel: SignUpCredentialsViewModel) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any = viewModel.inputState
}
