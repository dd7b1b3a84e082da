package textinput.endicon

import android.view.View
import androidx.fragment.app.DialogFragment

/** Click listener of a sheet's close button (kind 8: the start-date sheet): the sheet closes unchanged. */
class ResetClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            8 -> (target as DialogFragment).dismiss()
        }
    }
}
