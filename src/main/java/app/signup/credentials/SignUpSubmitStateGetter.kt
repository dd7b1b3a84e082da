/*
 * Zero-argument callback that returns the view model's submitState each time it is invoked.
 */
package app.signup.credentials

import kotlin.jvm.internal.Lambda

class SignUpSubmitStateGetter(private val viewModel: SignUpCredentialsViewModel) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any = viewModel.submitState
}
