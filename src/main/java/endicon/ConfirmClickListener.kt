package endicon

import android.view.View
import androidx.core.os.bundleOf
import com.zenterel.sharedcomponents.coursedialog.CoursesDialog

/**
 * The confirm buttons' clicks, by kind. 18: the multiple-course sheet's selection goes back as the "requestCourses"
 * result ("coursesResult", the courses) on the activity's fragment manager, where the screens that open it listen,
 * and the sheet closes.
 */
class ConfirmClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            18 -> {
                val dialog = target as CoursesDialog
                dialog.requireActivity().supportFragmentManager.setFragmentResult(
                    "requestCourses",
                    bundleOf("coursesResult" to dialog.viewModel.currentSelection.toTypedArray()),
                )
                dialog.dismiss()
            }
        }
    }
}
