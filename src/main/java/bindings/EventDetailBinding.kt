package bindings

import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

/** The event detail screen's views (layout fragment_event_detail), as EventDetailFragment looks them up. */
class EventDetailBinding(
    @JvmField val root: CoordinatorLayout,
    @JvmField val actionButton: ImageView,
    @JvmField val closeButton: ImageView,
    @JvmField val footerContainer: LinearLayoutCompat,
    @JvmField val rvDetail: RecyclerView,
    @JvmField val shareView: ImageView,
)
