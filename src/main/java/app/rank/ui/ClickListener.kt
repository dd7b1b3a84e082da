package app.rank.ui

import android.view.View

/** The mail feedback dialog's case 16 of app.ui.clicks2.ClickListener, moved beside it: no thanks. */
class ClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            16 -> {
                val dialog = target as MailFeedbackDialog
                dialog.dismiss()
            }
        }
    }
}
