/*
 * An enabled back callback that swallows back presses and does nothing.
 */
package app.savedjob.ui

import androidx.activity.OnBackPressedCallback

internal class NoOpBackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = Unit
}
