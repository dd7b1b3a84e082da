package app.event.details

import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenterel.uicommon.customview.NextLoadingButton

// The event detail's rows, bound by hand: EventDetailAdapter and EventDetailHeaderViewHolder build them with the
// names they give, the view holders read them with theirs.

/** Layout event_detail_details_item_layout: the dates, the place and the registration state. */
class EventDetailDetailsItemLayoutBinding(
    val mainLayout: ConstraintLayout,
    val date: TextView,
    val warning: TextView,
    val location: TextView,
    val registrationDate: TextView,
    val registrationStatus: TextView,
    val title: TextView,
) {
    val root get() = mainLayout
    val fullWarning get() = warning
    val registrationStatusExplanation get() = registrationStatus
}

/** Layout event_detail_description_item_layout: the description's web view, with its error and retry. */
class EventDetailDescriptionItemLayoutBinding(
    val mainLayout: ConstraintLayout,
    val webView: WebView,
    val errorMsg: TextView,
    val retryButton: NextLoadingButton,
) {
    val root get() = mainLayout
    val bodyWebview get() = webView
    val retryBt get() = retryButton
}

/** Layout event_detail_header_item_layout: the cover, the title and the kind of event. */
class EventDetailHeaderItemLayoutBinding(
    val root: ConstraintLayout,
    val confirmButton: TextView,
    val recyclerView: ImageView,
    val container: TextView,
)
