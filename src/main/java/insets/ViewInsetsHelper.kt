/*
 * Pads a view's bottom so its content stays above the navigation bar and the on-screen keyboard,
 * using their combined bottom inset.
 */
package insets

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Keeps a screen's content clear of the system bars and the keyboard. */
class ViewInsetsHelper(private val context: Context) {
    fun connectInsetsTo(view: View) {
        // Read once, so each inset change adds to the view's own padding instead of piling onto
        // padding added earlier.
        val start = view.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.ime() or WindowInsetsCompat.Type.navigationBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, start + bottom)
            insets
        }
    }
}
