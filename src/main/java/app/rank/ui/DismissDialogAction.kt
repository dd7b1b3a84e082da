/*
 * Invokable action that sets the dialog fragment's shouldSendResult flag first and then dismisses
 * the fragment.
 */
package app.rank.ui

import com.zenterel.sharedcomponents.ShortlistableDialogFragment

class DismissDialogAction(private val fragment: ShortlistableDialogFragment) : () -> Unit {

    override fun invoke() {
        fragment.shouldSendResult = true
        fragment.dismiss()
    }
}
