package textinput.endicon

import android.view.View
import androidx.fragment.app.DialogFragment
import com.zenterel.resume.preview.PreviewDocumentFragment

/**
 * Click listener, by kind: 8, a sheet's close button (the start-date sheet): the sheet closes unchanged; 11, the CV
 * preview's Previous button: the previous rendered page.
 */
class ResetClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            8 -> (target as DialogFragment).dismiss()
            11 -> (target as PreviewDocumentFragment).sharedViewModel.navigatePage(false)
        }
    }
}
