package uihelpers

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** A form's container: a tap outside the fields takes the focus off them and hides the keyboard. */
class ContainerLayoutHelper(private val context: Context) {
    fun setUp(container: View) {
        container.setOnClickListener {
            it.rootView.findFocus()?.clearFocus()
            context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }
}
