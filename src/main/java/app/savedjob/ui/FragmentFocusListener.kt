/*
 * Hides the soft keyboard through AppHelpers whenever the watched view loses focus; gaining focus
 * does nothing.
 */
package app.savedjob.ui

import android.view.View
import app.util.AppHelpers
import com.zenterel.uicommon.DesignSystemFragment

class FragmentFocusListener(private val fragment: DesignSystemFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            AppHelpers.hideKeyboard(fragment)
        }
    }
}
