/*
 * Zero-argument callback that returns the view model's navigationState each time it is invoked.
 */
package app.signup.credentials

import kotlin.jvm.internal.Lambda

class SignUpNavigationStateGetter(private val viewModel: SignUpCredentialsViewModel) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any = viewModel.navigationState
}
