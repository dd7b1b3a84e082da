/*
 * Defers showing the soft keyboard until the window has focus. requestFocusAndShowKeyboard sets a
 * pending flag and tries at once, and onWindowFocusChanged tries again when focus arrives.
 */
package com.zenterel.uicommon

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputEditText

class FixedKeyboardEditText(
    context: Context,
    attrs: AttributeSet?,
) : TextInputEditText(context, attrs) {

    private var keyboardPending = false

    fun requestFocusAndShowKeyboard() {
        requestFocus()
        keyboardPending = true
        showKeyboardIfPending()
    }

    // Shows the keyboard only once the window has focus, so a pending request survives until then
    fun showKeyboardIfPending() {
        if (hasWindowFocus() && keyboardPending) {
            if (isFocused) {
                // Posting runs showSoftInput after the current message, not during this call.
                post(
                    Runnable { context.getSystemService(InputMethodManager::class.java)?.showSoftInput(this, DEFAULT_FLAG) },
                )
            }
            // Cleared even when the view is not focused, so a request whose focus was lost is
            // dropped.
            keyboardPending = false
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        showKeyboardIfPending()
    }

    companion object {
        /**
         * Passed as the showSoftInput flags; zero sets no options.
         */
        const val DEFAULT_FLAG = 0
    }
}
