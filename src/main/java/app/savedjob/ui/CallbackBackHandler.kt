/*
 * An always-enabled back-press callback that hands each back press to the supplied lambda.
 */
package app.savedjob.ui

import androidx.activity.OnBackPressedCallback

class CallbackBackHandler(
    private val onBack: () -> Unit,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        onBack()
    }
}
