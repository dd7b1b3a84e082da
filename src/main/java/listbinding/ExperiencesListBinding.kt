package listbinding

import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/** The experience list's views (layout fragment_experience_list), as ExperiencesListFragment looks them up. */
class ExperiencesListBinding(
    val root: NestedScrollView,
    val button: Button,
    val scroll: NestedScrollView,
    val error: TextView,
    val recycler: RecyclerView,
)
