/*
 * Adapts a retry callback by forwarding each invocation to the picker fragment's shared view
 * model.
 */
package studylevel

import com.zenterel.sharedcomponents.profile.studylevel.StudyLevelPickerFragment

class RetryHandler(private val fragment: StudyLevelPickerFragment) : () -> Unit {
    override fun invoke() {
        fragment.sharedViewModel.retry()
    }
}
