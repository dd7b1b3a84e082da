package search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.uicommon.FixedKeyboardEditText
import com.zenterel.zenterel.databinding.BottomSheetCourseSearchBinding

/**
 * The single-course sheet's views (layout bottom_sheet_course_search) under the names SimpleCourseDialog binds. The
 * file has another name: the build generates no binding of a layout whose class name a source file bears, and
 * SchoolDialogFragment binds company_search.xml by the generated CompanySearchBinding.
 */
class CompanySearchBinding(
    val root: View,
    val editText: FixedKeyboardEditText,
    val recycler: RecyclerView,
    val back: View,
    val erase: View,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): CompanySearchBinding =
            BottomSheetCourseSearchBinding.inflate(inflater, container, false).run {
                CompanySearchBinding(root, courseSearchEt, courseSearchRv, courseSearchBtBack, courseSearchBtErase)
            }
    }
}
