package textinput.endicon

import android.view.View
import androidx.fragment.app.DialogFragment
import com.zenterel.resume.preview.PreviewDocumentFragment
import com.zenterel.sharedcomponents.maintenance.MaintenanceFragment
import com.zenterel.zenterel.R
import ui.sendFeedbackEmail

/**
 * Click listener, by kind: 8, a sheet's close button (the start-date sheet): the sheet closes unchanged; 11, the CV
 * preview's Previous button: the previous rendered page; 18, the maintenance screen's link: a mail to support, its
 * subject naming the screen.
 */
class ResetClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            8 -> (target as DialogFragment).dismiss()
            11 -> (target as PreviewDocumentFragment).sharedViewModel.navigatePage(false)
            18 -> (target as MaintenanceFragment).requireActivity().sendFeedbackEmail(target.getString(R.string.maintenance_mail_title), "maintenance")
        }
    }
}
