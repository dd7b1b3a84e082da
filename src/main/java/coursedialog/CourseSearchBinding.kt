package coursedialog

import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.zenterel.uicommon.customview.MainButtonView

/**
 * The multiple-course sheet's views (layout bottom_sheet_autocomplete_with_button), under the names CoursesDialog
 * binds: image the back button, description the erase button, duration the confirm button, name the search field,
 * rootView the field's card, title the courses found.
 */
class CourseSearchBinding(
    @JvmField val layout: ConstraintLayout,
    @JvmField val image: ImageView,
    @JvmField val description: ImageView,
    @JvmField val duration: MainButtonView,
    @JvmField val name: EditText,
    @JvmField val rootView: MaterialCardView,
    @JvmField val title: RecyclerView,
)
