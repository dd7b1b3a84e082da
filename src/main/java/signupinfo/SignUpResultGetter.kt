/*
 * Exposes the view model's signUpResult, typed as read-only LiveData of Result, through a
 * no-argument function.
 */
package signupinfo

import androidx.lifecycle.LiveData
import app.api.Result
import kotlin.jvm.functions.Function0

internal class SignUpResultGetter(private val viewModel: SignUpInfoViewModel): Function0<LiveData<Result>> {
    override operator fun invoke(): LiveData<Result> = this.viewModel.signUpResult as LiveData<Result>
}
