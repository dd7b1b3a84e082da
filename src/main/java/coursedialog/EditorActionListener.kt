package coursedialog

import android.view.KeyEvent
import android.widget.TextView
import app.util.AppHelpers
import com.zenterel.sharedcomponents.coursedialog.CoursesDialog

/** The course search field's keyboard action: the keyboard is hidden, the courses found stay. */
class EditorActionListener(private val dialog: CoursesDialog) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        AppHelpers.hideKeyboard(dialog)
        return true
    }
}
