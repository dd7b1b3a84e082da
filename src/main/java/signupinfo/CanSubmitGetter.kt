/*
 * Exposes the view model's canSubmit value, typed as read-only LiveData of Boolean, through a
 * no-argument function.
 */
package signupinfo

import androidx.lifecycle.LiveData
import kotlin.jvm.functions.Function0

internal class CanSubmitGetter(private val viewModel: SignUpInfoViewModel): Function0<LiveData<Boolean>> {
    override operator fun invoke(): LiveData<Boolean> = this.viewModel.canSubmit as LiveData<Boolean>
}
