package layouts

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.uicommon.customview.MainButtonView

/** The study level filter's views, as the screen looks them up in layout fragment_study_level_filter. */
class FilterListBinding(
    val root: ConstraintLayout,
    val fgFilterStudyLevelBtnConfirm: MainButtonView,
    val fgFilterStudyLevelRv: RecyclerView,
    val variant: Int,
)
