/*
 * Returns the view model's current profileInfoResult as a plain Result, not LiveData.
 */
package signupinfo

import app.api.Result
import kotlin.jvm.functions.Function0

internal class ProfileInfoResultGetter(private val viewModel: SignUpInfoViewModel): Function0<Result> {
    override operator fun invoke(): Result = this.viewModel.profileInfoResult
}
