/*
 * Exposes the view model's isSignUpLoading flag, typed as read-only LiveData, through a
 * no-argument function.
 */
package signupinfo

import androidx.lifecycle.LiveData
import kotlin.jvm.functions.Function0

internal class SignUpLoadingGetter(private val viewModel: SignUpInfoViewModel): Function0<LiveData<Boolean>> {
    override operator fun invoke(): LiveData<Boolean> = this.viewModel.isSignUpLoading as LiveData<Boolean>
}
